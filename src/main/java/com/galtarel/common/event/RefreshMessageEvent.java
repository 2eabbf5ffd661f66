/*
 * App event bus event carrying one ChatDTO, set by the constructor and public for readers; getTag
 * returns 0.
 */
package com.galtarel.common.event;

import com.galtarel.common.entity.ChatDTO;

import unnamed.AppEventBus;

// 刷新消息
public class RefreshMessageEvent implements AppEventBus.TaggedEvent {

    public ChatDTO chatDTO;
    @Override
    public int getTag() {
        return 0;
    }

    public RefreshMessageEvent(ChatDTO chatDTO) {
        this.chatDTO = chatDTO;
    }
}
