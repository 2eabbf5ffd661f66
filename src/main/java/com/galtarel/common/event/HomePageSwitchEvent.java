/*
 * App event bus event whose only payload is an int type; getTag always returns 0.
 */
package com.galtarel.common.event;

import unnamed.AppEventBus;

// 首页页面切换
public class HomePageSwitchEvent implements AppEventBus.TaggedEvent {

    public int type;
    @Override
    public int getTag() {
        return 0;
    }

    public HomePageSwitchEvent(int type) {
        this.type = type;
    }
}
