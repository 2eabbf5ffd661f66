/*
 * Settings screen that drives account calls through AccountViewModel and sends row taps to other
 * screens through the router. initData subscribes to the logout and password-state results.
 * onResume requests the password state each time the screen returns, and the answer is stored in
 * hasPassword. The password row reads hasPassword to choose the mode it passes on. Confirming the
 * exit dialog sends the stored token to logout, and the logout observer clears the stored tokens
 * and leaves for the splash screen.
 */
package com.galtarel.mine.ui.set

import com.galtarel.common.activity.KMyActivity
import com.galtarel.common.entity.CommonResponseStrDTO
import com.galtarel.common.service.ChatManagerService
import com.galtarel.mine.viewmodel.AccountViewModel
import kotlinx.android.synthetic.main.mine_activity_setting.*
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.AppUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import unnamed.CommonDialog
import com.galtarel.mine.R
import unnamed.MmkvHelper
import com.alibaba.android.arouter.facade.annotation.Route
import androidx.lifecycle.ViewModelProvider
import unnamed.onClick

/**
 * 设置页面
 *
 */
@Route(path = "/mine/SettingActivity")
class SettingActivity : KMyActivity(R.layout.mine_activity_setting) {
    private val viewModel by lazy {
        ViewModelProvider(this)[AccountViewModel::class.java]
    }
    /**
     * Stays false until the first password-state response arrives, so an early tap opens mode 3.
     */
    private var hasPassword = false

    @Autowired(name = "/chatservice/ChatManager")
    @JvmField
    var chatManagerService: ChatManagerService? = null

    override fun initData() {
        viewModel.loginOut.observe(this, ::logout)
        viewModel.hasPassword.observe(this,::parseHasPassword)
    }

    override fun initView() {
        tvVersion.text = getString(R.string.mine_version).format(AppUtils.getVersionName())
        llPassword.onClick {
            // Passes mode 2 when a password exists and mode 3 otherwise, under the key
            // hasPassword.
            if (hasPassword){
                ARouter.getInstance().build("/mine/RetrievePasswordActivity").withInt("hasPassword",2).navigation()
            }else {
                ARouter.getInstance().build("/mine/RetrievePasswordActivity").withInt("hasPassword",3).navigation()
            }
        }

        llServiceAgreement.onClick {
            ARouter.getInstance().build("/main/ProtocolActivity")
                .withInt("protocolTypeInt", 1) //用户协议
                .navigation()
        }
        cllSecret.onClick {//隐私条款
            ARouter.getInstance().build("/main/ProtocolActivity")
                .withInt("protocolTypeInt", 2) //隐私条款
                .navigation()
        }
        tvExit.onClick {
            CommonDialog.Builder(getActivity())
                    .setContent(getString(R.string.common_sure_log_out))
                    .setOnResultListener(object : CommonDialog.OnResultListener {
                        override fun onResult(isConfirm: Boolean) {
                            // Sends the stored Authorization value, or the given default when none
                            // is stored; dismissing the dialog does nothing.
                            if (isConfirm) viewModel.logout(MmkvHelper.getInstance().mmkv.decodeString("Authorization", ""))
                        }
                    }).show()
        }
        llVersion.onClick {
        }
    }

    override fun onResume() {
        super.onResume()
        // Queried on every resume, so coming back from the password screen refreshes hasPassword.
        viewModel.hasPassword()
    }

    private fun parseHasPassword(dto: CommonResponseStrDTO?) {
        dto?.let {
            // "true" in any letter case gives true, while "yes", null or empty give false; a null
            // dto keeps the previous value.
            this.hasPassword = it.data.orEmpty().toBoolean()
        }
    }

    /**
     * The result string is ignored; the tokens are blanked before navigating, and finish removes
     * this screen from the back stack.
     */
    private fun logout(result: String) {
        MmkvHelper.getInstance().mmkv.encode("Authorization", "")
        MmkvHelper.getInstance().mmkv.encode("doctorToken", "")
        // Skipped when no chat service was injected.
        chatManagerService?.logout()
        ARouter.getInstance().build("/main/SplashActivity").navigation()
        finish()
    }
}
