/*
 * Drives the CA signing and certification flow for the signed-in doctor. initData asks the view
 * model for the trust user, and startSigning hands its id to CaManager. CaManager then answers
 * through the CACallBack methods, which move on to certify, register or upload, or toast and
 * close. A successful upload comes back through the certification LiveData and ends the screen
 * according to reissueType. The callback is registered in initView and cleared in onDestroy, so
 * CaManager does not keep a finished activity.
 */
package com.galtarel.ca.ui

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.org.bjca.signet.component.core.bean.results.RegisterResult
import cn.org.bjca.signet.component.core.bean.results.SignImageResult
import cn.org.bjca.signet.component.core.bean.results.UserStateResult
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.galtarel.base.base.BaseApplication
import com.galtarel.ca.entity.request.CertificationUploadDTO
import com.galtarel.ca.entity.response.CaTrustUser
import com.galtarel.ca.utils.CaManager
import com.galtarel.ca.viewmodel.CaViewModel
import com.galtarel.common.activity.KMyActivity
import unnamed.ToastUtils

@Route(path = "/ca/CaActivity")
class CaActivity : KMyActivity(0), CaManager.CACallBack {

    /**
     * ARouter fills this from the intent: 1 opens the certification status screen on success, 2
     * returns result code 112, and any other value leaves the activity open after success.
     */
    @Autowired
    @JvmField
    var reissueType: Int = 0

    /**
     * Set only in startSigning. checkKeyStateResult dereferences it with !!, so it must be stored
     * before that callback arrives.
     */
    private var trustUser: CaTrustUser? = null
    private var issueResult: RegisterResult? = null
    /**
     * A single instance is reused; each upload overwrites its type and userId.
     */
    private val certificationUpload: CertificationUploadDTO =
        CertificationUploadDTO()
    private val viewModel: CaViewModel by lazy {
        ViewModelProvider(this).get(CaViewModel::class.java)
    }

    private fun exit() {
        finish()
    }

    private fun finishWithResult() {
        val resultIntent = Intent()
        if (reissueType == 2) {
            setResult(112, resultIntent)
        }
        finish()
    }

    /**
     * The argument is the raw success response, which is not read.
     */
    private fun onCertificationDone(ignored: String) {
        if (reissueType == 1) {
            ARouter.getInstance().build("/mine/CertificationStatusActivity").withInt("status", 1).navigation()
            finish()
        } else if (reissueType == 2) {
            finishWithResult()
        }
    }

    /**
     * The observers are attached before the request is made, so no result is posted before anyone
     * is listening.
     */
    override fun initData() {
        viewModel.caTrustUser.observe(this, Observer<CaTrustUser> { trustUser: CaTrustUser ->
            startSigning(
                trustUser
            )
        })
        viewModel.certification.observe(this, Observer<String> { ignored: String ->
            onCertificationDone(
                ignored
            )
        })
        viewModel.caTrustUser()
    }

    override fun initView() {
        CaManager.getInstance().setCallBack(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        CaManager.getInstance().setCallBack(null)
    }

    /**
     * A state code of "0" goes straight to certify with the trust user's id. Any other code,
     * including a null result, registers the user first.
     */
    override fun checkKeyStateResult(result: UserStateResult?) {
        Logger.e(Gson().toJson(result))
        if ("0" == result?.c()) {
            CaManager.getInstance().certify(this, trustUser!!.getUserId())
        } else {
            CaManager.getInstance().register(this, trustUser)
        }
    }

    override fun registerResult(result: RegisterResult?) {
        issueResult = result
        // TextUtils.isEmpty treats a null result as empty, so a missing RegisterResult also toasts
        // and closes.
        if (!TextUtils.isEmpty(issueResult?.c())) {
            CaManager.getInstance().certify(this, issueResult!!.c())
        } else {
            ToastUtils.show(BaseApplication.getInstance(), "下证失败")
            exit()
        }
    }

    /**
     * A non-empty value reports the signature as done and uploads a type-5 certification for the
     * trust user. Otherwise it toasts and closes.
     */
    override fun signImageResult(result: SignImageResult?) {
        if (!TextUtils.isEmpty(result?.c())) {
            certificationUpload.setType(5)
            certificationUpload.setUserId(trustUser?.getUserId())
            viewModel.certificationByAssistant(certificationUpload)
        } else {
            ToastUtils.show(BaseApplication.getInstance(), "签名失败")
            exit()
        }
    }

    private fun startSigning(trustUser: CaTrustUser) {
        this.trustUser = trustUser
        CaManager.getInstance().startSign(this, trustUser.getUserId())
    }


}
