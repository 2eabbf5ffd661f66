package com.galtarel.common.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The IM session, as other screens reach it at "/chatservice/ChatManager". */
public interface ChatManagerService extends IProvider {
    /** Ends the IM session of the signed-in doctor. */
    void logout();
}
