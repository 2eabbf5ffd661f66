package com.galtarel.common.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import unnamed.SignCallback;
import unnamed.SignResultCallback;

/** The doctor's digital certificate, as other screens reach it at "/caservice/Ca". */
public interface CaService extends IProvider {
    /** Gets the signed-in doctor a certificate (or finds it), then calls back. */
    void certify(Activity activity, SignCallback callback);

    /** Signs the server's sign job with the doctor's key, then calls back with the signature. */
    void sign(Activity activity, String signJobId, SignResultCallback callback);
}
