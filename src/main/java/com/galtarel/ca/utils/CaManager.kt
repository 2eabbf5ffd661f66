/*
 * Wraps three core calls of the signing SDK for one user: checking the key state, registering with
 * a user id and auth code, and setting the sign image. Each method hands the SDK a callback object
 * built for the activity and the user, and passes the SDK's result on to the one CACallBack held
 * by the shared instance. The listener is a single field on a process-wide singleton, so it must
 * be set with setCallBack before a call, and whichever screen set it last receives every result.
 */
package com.galtarel.ca.utils

import android.app.Activity
import cn.org.bjca.signet.component.core.activity.SignetCoreApi
import cn.org.bjca.signet.component.core.bean.results.RegisterResult
import cn.org.bjca.signet.component.core.bean.results.SignImageResult
import cn.org.bjca.signet.component.core.bean.results.UserStateResult
import cn.org.bjca.signet.component.core.callback.CheckStateCallBack
import cn.org.bjca.signet.component.core.callback.RegisterCallBack
import cn.org.bjca.signet.component.core.callback.SetSignImageCallBack
import com.galtarel.ca.entity.response.CaTrustUser

/**
 * Drives the signing SDK for the doctor's certificate: the key's state on this device, registering
 * it (or finding back the one the device holds), and setting the sign image. Each answer goes to
 * the one callback set.
 */
class CaManager private constructor() {
    /**
     * One listener for all three results. While it is null, results are dropped, because each
     * forward uses a safe call.
     */
    private var callBack: CACallBack? = null

    fun setCallBack(callBack: CACallBack?) {
        this.callBack = callBack
    }

    fun startSign(activity: Activity, userId: String?) {
        SignetCoreApi.useCoreFunc(object : CheckStateCallBack(activity, userId) {
            override fun onCheckKeyStateResult(result: UserStateResult?) {
                callBack?.checkKeyStateResult(result)
            }
        })
    }

    fun register(activity: Activity, trustUser: CaTrustUser?) {
        // A null trustUser passes a null id and code to the SDK instead of failing here.
        SignetCoreApi.useCoreFunc(object : RegisterCallBack(activity, trustUser?.getUserId(), trustUser?.getAuthCode()) {
            override fun onRegisterResult(result: RegisterResult?) {
                callBack?.registerResult(result)
            }
        })
    }

    fun certify(activity: Activity, userId: String) {
        // Sets the user's sign image; the result comes back as signImageResult.
        SignetCoreApi.useCoreFunc(object : SetSignImageCallBack(activity, userId) {
            override fun onSetSignImageResult(result: SignImageResult?) {
                callBack?.signImageResult(result)
            }
        })
    }

    interface CACallBack {
        fun checkKeyStateResult(result: UserStateResult?)
        fun registerResult(result: RegisterResult?)
        fun signImageResult(result: SignImageResult?)
    }

    companion object {
        /**
         * Created once with the companion. The private constructor keeps it the only instance.
         */
        private val instance = CaManager()

        @JvmStatic
        fun getInstance(): CaManager = instance
    }
}
