/*
 * Offers three sign-ins that all end in saveLoginAndNavigate. Two flags decide the form:
 * byPassword switches between the password row and the code row, and binding forces the code row.
 * showMode applies the flags to the views, and login() reads back which row is visible to choose
 * the request. Answers arrive through the view model's LiveData. A failed WeChat sign-in turns the
 * screen into phone binding, and the kept openId and unionId are then sent with the phone and
 * code.
 */
package com.galtarel.mine.ui.account

import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.galtarel.common.activity.KMyActivity
import com.galtarel.mine.entity.response.LoginDTO
import com.galtarel.mine.viewmodel.AccountViewModel
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.mine_activity_login.*
import unnamed.MmkvHelper
import com.galtarel.mine.R
import unnamed.ToastHelper
import unnamed.ValidateUtils
import unnamed.ViewUtils
import unnamed.onClick

/**
 * 登录：手机号加密码、手机号加验证码、微信（新微信用户先用手机号和验证码绑定）
 */
@Route(path = "/mine/LoginActivity")
class LoginActivity : KMyActivity(R.layout.mine_activity_login) {
    private val viewModel by lazy { ViewModelProvider(this)[AccountViewModel::class.java] }
    /**
     * The screen starts in password mode.
     */
    private var byPassword = true

    /** The WeChat user of the last WeChat sign-in; binding is set when that user has no account yet. */
    private var openId = ""
    /**
     * Stays empty when WeChat returns no unionid.
     */
    private var unionId = ""
    /**
     * Only ever set to true in this class, so once binding starts the screen stays in that mode.
     */
    private var binding = false

    override fun initView() {
        // Input stops at 11 characters; checkPhone still validates the format.
        cetMobile.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        showMode()
        tvSwitchLoginType.onClick {
            byPassword = !byPassword
            showMode()
        }
        tvGetVerificationCode.onClick {
            if (checkPhone()) viewModel.phoneCaptcha(phone(), "1", "1")
        }
        ctvLogin.onClick { login() }
        tvForgetPassword.onClick {
            ARouter.getInstance().build("/mine/RetrievePasswordActivity").withInt("hasPassword", 1).navigation()
        }
        ctvWechatLogin.onClick {
            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, wechatListener)
        }
        val agreement = SpannableStringBuilder(getString(R.string.mine_login_agreement))
        // These offsets count characters in mine_login_agreement, so a changed text moves the
        // links.
        agreement.setSpan(FirstLinkSpan(), 12, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        agreement.setSpan(SecondLinkSpan(), 23, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvProtectionAgreement.text = agreement
        tvProtectionAgreement.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun initData() {
        viewModel.verificationCode.observe(this) {
            // A code other than "200" shows the server's message.
            ToastHelper.show(if (it.code == "200") getString(R.string.mine_verification_code_sent) else it.msg)
        }
        // A null token is ignored and the screen stays as it is.
        viewModel.loginToken.observe(this) { it?.let(::saveLoginAndNavigate) }
        viewModel.commonLogin.observe(this) {
            val login = it.data
            // Any other code, or a 200 without login data, is read as a WeChat user with no
            // account yet.
            if (it.code == "200" && login != null) {
                saveLoginAndNavigate(login)
            } else {
                // not bound yet: the WeChat user signs in by phone and code once
                ToastHelper.show(getString(R.string.mine_bind_phone_tips))
                binding = true
                showMode()
            }
        }
    }

    private val wechatListener = object : UMAuthListener {
        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>) {
            // Without an openid, onComplete returns here, and no request is sent.
            openId = data["openid"] ?: return
            unionId = data["unionid"].orEmpty()
            viewModel.tokenByOpenId(openId)
        }

        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            ToastHelper.show(t.message)
        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
        }
    }

    /** Password or code rows by the login type; binding a WeChat user always takes a code. */
    private fun showMode() {
        // Binding wins over byPassword, so a binding user always sees the code row.
        val withPassword = byPassword && !binding
        if (withPassword) ViewUtils.visible(clPassWord) else ViewUtils.gone(clPassWord)
        if (withPassword) ViewUtils.gone(clVerificationCode) else ViewUtils.visible(clVerificationCode)
        // The switch is labelled with the other mode: in password mode it offers code login.
        tvSwitchLoginType.setText(if (byPassword) R.string.mine_login_by_code else R.string.mine_login_by_password)
        // These views are only hidden; no branch shows them again.
        if (binding) {
            tvLoginTitle.setText(R.string.mine_bind_phone)
            ctvLogin.setText(R.string.mine_bind_and_login)
            ViewUtils.gone(tvSwitchLoginType)
            ViewUtils.gone(ctvWechatLogin)
        }
    }

    private fun phone() = cetMobile.text.toString()

    private fun checkPhone(): Boolean {
        if (TextUtils.isEmpty(phone())) {
            ToastHelper.show(getString(R.string.mine_please_enter_correct_number))
        } else if (!ValidateUtils.isPhoneNumber(phone())) {
            ToastHelper.show(getString(R.string.mine_please_enter_correct_phone_number))
        } else {
            return true
        }
        return false
    }

    private fun login() {
        if (!checkPhone()) return
        val password = cetPassword.text.toString()
        val code = cetVerificationCode.text.toString()
        // This reads the row that showMode left visible, so it matches withPassword.
        if (clPassWord.visibility == android.view.View.VISIBLE) {
            if (TextUtils.isEmpty(password)) {
                ToastHelper.show(getString(R.string.mine_please_enter_password))
            } else {
                viewModel.tokenByPassword(phone(), password)
            }
        } else if (TextUtils.isEmpty(code)) {
            ToastHelper.show(getString(R.string.mine_please_enter_verification_code))
        } else if (binding) {
            // Binding sends the WeChat ids kept from onComplete together with the phone and code.
            viewModel.bindAndRegister(openId, phone(), code, unionId)
        } else {
            viewModel.tokenByPhone(phone(), code)
        }
    }

    /** Stores the token as the other sign-ins do and opens the main screen. */
    private fun saveLoginAndNavigate(login: LoginDTO) {
        // Written under the keys "Authorization" and "newUser".
        MmkvHelper.getInstance().mmkv.encode("Authorization", login.token)
        MmkvHelper.getInstance().mmkv.encode("newUser", login.isNewUser)
        ARouter.getInstance().build("/main/MainActivity").navigation()
        // Finishing removes the login screen, so Back does not return to it.
        finish()
    }
}
