package com.galtarel.ca.service

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.galtarel.ca.entity.response.CaTrustUser
import com.galtarel.ca.ui.CaActivity
import com.galtarel.ca.viewmodel.CaViewModel
import com.galtarel.common.activity.KBaseActivity
import com.galtarel.common.service.CaService
import unnamed.SignCallback
import unnamed.SignResultCallback
import unnamed.SignetClient
import unnamed.ToastUtils
import unnamed.i42

/**
 * The doctor's certificate for other screens: certify runs the CA screen, sign signs a job with
 * the signing SDK's client, both for the signing service's user the server names for the doctor.
 */
@Route(path = "/caservice/Ca")
class CaServiceImpl : CaService {
    override fun init(context: Context?) {
    }

    /** Calls back once the CA screen reports the certificate in place (result 112). */
    override fun certify(activity: Activity, callback: SignCallback) {
        trustUser { user ->
            val intent = Intent(activity, CaActivity::class.java).putExtra("reissueType", 2)
            (activity as KBaseActivity).startIntentForCallback(intent) { resultCode, _ ->
                // the SDK keeps the key under the user's id, in no container of its own
                if (resultCode == 112) callback.onSigned(user.getUserId(), null)
            }
        }
    }

    /** The client answers by the "cn.org.bjca.signet" broadcast; a refusal shows its message. */
    override fun sign(activity: Activity, signJobId: String?, callback: SignResultCallback) {
        trustUser { user ->
            val app = activity.applicationContext
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val result = intent.getSerializableExtra("resultEntity") as? i42
                    if (result?.callback != "signWithCertCallBack") return
                    app.unregisterReceiver(this)
                    if (result.errCode == "0000") callback.onSigned(signJobId, result.value) else ToastUtils.show(app, result.errMsg)
                }
            }
            ContextCompat.registerReceiver(app, receiver, IntentFilter("cn.org.bjca.signet"), ContextCompat.RECEIVER_NOT_EXPORTED)
            SignetClient.getInstance(app.packageName).signWithCert(activity, user.getUserId(), signJobId)
        }
    }

    private fun trustUser(then: (CaTrustUser) -> Unit) {
        val viewModel = CaViewModel()
        viewModel.caTrustUser.observeForever(object : Observer<CaTrustUser> {
            override fun onChanged(user: CaTrustUser) {
                viewModel.caTrustUser.removeObserver(this)
                then(user)
            }
        })
        viewModel.caTrustUser()
    }
}
