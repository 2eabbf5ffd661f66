/*
 * A router service whose only action, logout, is passed on to ImManager's shared instance; init
 * has nothing to set up.
 */
package com.galtarel.chat.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.galtarel.common.service.ChatManagerService
import unnamed.ImManager

@Route(path = "/chatservice/ChatManager")
class ChatManagerServiceImpl : ChatManagerService {
    override fun init(context: Context?) {
    }

    override fun logout() {
        ImManager.getInstance().logout()
    }
}
