package com.galtarel.common.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The doctor's connection to the consultations' IM service, as other screens reach it at "/chatservice/ChatManager". */
public interface ChatManagerService extends IProvider {
    /** Disconnects from the IM service when the doctor signs out. */
    void logout();
}
