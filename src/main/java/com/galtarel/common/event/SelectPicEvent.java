/*
 * App event bus event without any fields; getTag returns 0.
 */
package com.galtarel.common.event;

import unnamed.AppEventBus;

// 选择图片事件
public class SelectPicEvent implements AppEventBus.TaggedEvent {

    @Override
    public int getTag() {
        return 0;
    }
}
