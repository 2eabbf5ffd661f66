/*
 * App event bus event carrying one boolean status field; getTag returns 0 for every instance.
 */
package com.galtarel.common.event;

import unnamed.AppEventBus;

// 网络连接事件
public class NetWorkEvent implements AppEventBus.TaggedEvent {

    public boolean status;

    @Override
    public int getTag() {
        return 0;
    }

    public NetWorkEvent(boolean status) {
        this.status = status;
    }
}
