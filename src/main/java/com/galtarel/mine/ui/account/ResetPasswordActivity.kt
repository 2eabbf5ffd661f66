/*
 * Takes the account the previous page verified, checks that the new password was typed the same
 * twice, and sends it with the kept phone number and captcha. The screen closes on a "200" answer
 * and otherwise shows the server's message.
 */
package com.galtarel.mine.ui.account

import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.galtarel.common.activity.KMyActivity
import com.galtarel.mine.entity.AccountInfo
import com.galtarel.mine.viewmodel.AccountViewModel
import kotlinx.android.synthetic.main.mine_activity_reset_password.*
import com.galtarel.mine.R
import unnamed.ToastHelper
import unnamed.onClick

/**
 * 设置新密码：验证码已由找回密码页验证，新密码输入两次，成功后回到来时的页面
 */
@Route(path = "/mine/ResetPasswordActivity")
class ResetPasswordActivity : KMyActivity(R.layout.mine_activity_reset_password) {
    private val viewModel by lazy { ViewModelProvider(this)[AccountViewModel::class.java] }
    /**
     * The caller must pass "accountInfo"; without it, the first access throws.
     */
    private val accountInfo by lazy { intent.getParcelableExtra<AccountInfo>("accountInfo")!! }

    override fun initView() {
        // When hasPassword is 3, the title reads as setting a password.
        if (accountInfo.hasPassword == 3) myToolBar?.setTitle(getString(R.string.mine_set_password))
        ctvConfirm.onClick {
            val password = cetPassword.text.toString()
            if (TextUtils.isEmpty(password)) {
                ToastHelper.show(getString(R.string.mine_please_enter_password))
            } else if (password != cetPasswordAgain.text.toString()) {
                ToastHelper.show(getString(R.string.mine_passwords_differ))
            } else {
                // The captcha is the one entered on the previous page and is not checked again
                // here.
                viewModel.resetPassword(accountInfo.phoneNumber, accountInfo.phoneCaptcha, password)
            }
        }
    }

    override fun initData() {
        viewModel.resetPassword.observe(this) {
            // On success the screen finishes and shows the page that opened it again.
            if (it.code == "200") {
                ToastHelper.show(getString(R.string.mine_password_saved))
                finish()
            } else {
                ToastHelper.show(it.msg)
            }
        }
    }
}
