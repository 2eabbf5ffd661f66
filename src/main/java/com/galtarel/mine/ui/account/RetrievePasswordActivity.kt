/*
 * Screen that checks a phone number with an SMS or voice verification code and then opens the
 * password reset screen. initView limits the number field to 11 characters and sets the title from
 * hasPassword. It also wires the buttons to requestVerificationCode and submitVerification, which
 * check the input before calling the view model. The observers in initData react to the replies:
 * an SMS code success starts a one-second countdown on the handler, a voice code success shows a
 * notice dialog, and a successful validation routes on and closes this screen. countdown and
 * sendType are shared between the click handlers, the observers and the handler.
 */
package com.galtarel.mine.ui.account

import android.os.Handler
import android.os.Message
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import androidx.constraintlayout.widget.ConstraintLayout
import com.galtarel.base.base.BaseApplication
import com.galtarel.common.activity.KMyActivity
import com.galtarel.common.views.click.CTextView
import com.galtarel.common.views.edit.ClearEditText
import com.galtarel.mine.entity.AccountInfo
import com.galtarel.mine.viewmodel.AccountViewModel
import java.lang.ref.WeakReference
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Autowired
import unnamed.DoubleButtonDialog
import com.galtarel.mine.R
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.ToastHelper
import unnamed.ToastUtils
import unnamed.ValidateUtils
import androidx.lifecycle.ViewModelProvider
import unnamed.ViewUtils
import unnamed.onClick

@Route(path = "/mine/RetrievePasswordActivity")//找回密码
class RetrievePasswordActivity : KMyActivity(R.layout.mine_activity_retrieve_password) {
    @JvmField
    @Autowired
    var hasPassword = 0
    /**
     * Created along with the activity, so it is bound to the thread that builds it, and it holds
     * the activity only weakly.
     */
    private var handler: Handler = RetrievePasswordHandler(this)
    /**
     * 60 means no countdown is running, and only then can an SMS code be requested. The handler
     * lowers it once per second.
     */
    private var countdown = 60
    /**
     * Read when the reply arrives, not when the request was sent, so it must be set before each
     * requestVerificationCode call.
     */
    private var sendType = "1"
    private val viewModel: AccountViewModel by lazy { ViewModelProvider(this).get(AccountViewModel::class.java) }

    override fun initData() {
        viewModel.verificationCode.observe(this) { dto ->
            if (dto.code != "200") {
                ToastUtils.show(BaseApplication.getInstance(), dto.msg)
            } else {
                when (sendType) {
                    "1"//发送验证码
                    -> {
                        // The first message is handled right away, which moves the button from 60
                        // to 59 seconds.
                        handler.sendEmptyMessage(COUNTDOWN_MESSAGE)
                    }
                    "2"//发送语音验证码
                    -> {
                        DoubleButtonDialog.Builder(getActivity())
                            .setTitle(resources.getString(R.string.common_Warm_tips))
                            .setContent(resources.getString(R.string.common_voice_verification_code_tips))
                            .setCancelable(false)
                            .setConfirmText(resources.getString(R.string.common_confirm))
                            .show()
                    }
                }
            }
        }
        viewModel.validate.observe(this) { dto ->
            if (dto.code == "200") {
                // The mobile number and code are read from the fields when the reply arrives and
                // are passed along with hasPassword inside AccountInfo.
                ARouter.getInstance()
                    .build("/mine/ResetPasswordActivity")
                    .withParcelable("accountInfo", AccountInfo(findViewById<ClearEditText>(R.id.cetMobile).text.toString(), findViewById<ClearEditText>(R.id.cetVerificationCode).text.toString(), hasPassword))
                    .navigation()
                // Ends this activity so the user leaves the verification step once it succeeds.
                finish()
            } else {
                ToastUtils.show(BaseApplication.getInstance(), dto.msg)
            }
        }
    }

    override fun initView() {
        findViewById<ClearEditText>(R.id.cetMobile).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        //标题
        when (hasPassword) {
            1 -> {
                myToolBar?.setTitle(resources.getString(R.string.mine_retrieve_password))
            }
            2 -> {
                myToolBar?.setTitle(resources.getString(R.string.mine_reset_password_tips))
            }
            3 -> {
                myToolBar?.setTitle(resources.getString(R.string.mine_set_password))
            }
        }
        findViewById<CTextView>(R.id.tvAccoutTips).setTextColor(resources.getColor(R.color.base_color_666666))
        //语音验证码相关
        val message = SpannableStringBuilder(resources.getString(R.string.mine_use_voice_verification_code))
        // Both spans cover characters 6 to 12 (the end index 13 is exclusive). The string resource
        // must be at least 13 characters long, or setSpan throws.
        message.setSpan(VoiceCodeSpan(), 6, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        message.setSpan(ForegroundColorSpan(this@RetrievePasswordActivity.resources.getColor(R.color.theme_color_1292f2)), 6, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<CTextView>(R.id.tvAccoutTips).text = message
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        findViewById<CTextView>(R.id.tvAccoutTips).movementMethod = LinkMovementMethod.getInstance()
        //显示验证码布局
        ViewUtils.visible(findViewById<ConstraintLayout>(R.id.clVerificationCode))
        ViewUtils.gone(findViewById<ConstraintLayout>(R.id.clPassWord))

        //获取验证码
        findViewById<CTextView>(R.id.tvGetVerificationCode).onClick {
            // While the countdown runs the button only shows the seconds left.
            if (countdown == 60) {
                sendType = "1"
                // The mobile number may still fail validation, and then no request is sent and
                // countdown stays at 60.
                requestVerificationCode()
            }
        }
        //提交
        findViewById<CTextView>(R.id.ctvToResetPassword).onClick {
            submitVerification()
        }
        findViewById<CTextView>(R.id.tvAccoutTips).onClick {
            //发送语音验证码
            if (findViewById<CTextView>(R.id.tvAccoutTips).text.toString() == resources.getString(R.string.mine_use_voice_verification_code)) {
                sendType = "2"
                requestVerificationCode()
            }
        }
    }
    //验证码请求
    private fun requestVerificationCode() {
        // An empty number and a malformed number each get their own toast, and the view model is
        // called only when both checks pass.
        if (TextUtils.isEmpty(findViewById<ClearEditText>(R.id.cetMobile).text.toString())) {
            ToastHelper.show(resources.getString(R.string.mine_please_enter_correct_number))
        } else if (!ValidateUtils.isPhoneNumber(findViewById<ClearEditText>(R.id.cetMobile).text.toString())) {
            ToastHelper.show(resources.getString(R.string.mine_please_enter_correct_phone_number))
        } else {
            // Passes the number, the fixed value "2" and the current sendType. The observer in
            // initData handles the result.
            viewModel.phoneCaptcha(findViewById<ClearEditText>(R.id.cetMobile).text.toString(), "2", sendType)
        }
    }
    //提交验证码验证
    private fun submitVerification() {
        if (TextUtils.isEmpty(findViewById<ClearEditText>(R.id.cetMobile).text.toString())) {
            ToastHelper.show(resources.getString(R.string.mine_please_enter_correct_number))
        } else if (!ValidateUtils.isPhoneNumber(findViewById<ClearEditText>(R.id.cetMobile).text.toString())) {
            ToastHelper.show(resources.getString(R.string.mine_please_enter_correct_phone_number))
        } else if (TextUtils.isEmpty(findViewById<ClearEditText>(R.id.cetVerificationCode).text.toString())) {
            ToastHelper.show(resources.getString(R.string.mine_please_enter_verification_code))
        } else {
            // Arguments go in the order code first, then mobile number.
            viewModel.validate(findViewById<ClearEditText>(R.id.cetVerificationCode).text.toString(), findViewById<ClearEditText>(R.id.cetMobile).text.toString())
        }
    }

    companion object {
        const val COUNTDOWN_MESSAGE = 100

        /**
         * Uses the looper of the thread that constructs it, which is the thread the activity is
         * built on.
         */
        class RetrievePasswordHandler(activity: RetrievePasswordActivity) : Handler() {
            private val mActivity: WeakReference<RetrievePasswordActivity> = WeakReference(activity)
            override fun handleMessage(msg: Message) {
                // Drops the tick once the activity has been garbage-collected, so no further
                // message is posted.
                if (mActivity.get() == null) {
                    return
                }
                val activity = mActivity.get()
                if (msg.what == COUNTDOWN_MESSAGE) {
                    // Example: at 60 the first tick shows 59 and posts again after 1000 ms. About
                    // 59 seconds later it shows 0, and the next tick takes the else branch.
                    if ((activity?.countdown ?: 0) > 0) {
                        activity!!.countdown--
                        activity.findViewById<CTextView>(R.id.tvGetVerificationCode).text = String.format(activity.resources.getString(R.string.mine_count_down), activity.countdown)
                        activity.findViewById<CTextView>(R.id.tvGetVerificationCode).setTextColor(activity.resources.getColor(R.color.base_color_cccccc))
                        // Each tick schedules the next one, so the loop stops only when countdown
                        // reaches 0.
                        sendEmptyMessageDelayed(COUNTDOWN_MESSAGE, 1000)
                    } else {
                        if (activity != null) {
                            // Resetting to 60 allows the get-code click to send a request again,
                            // and the label and theme colour are restored.
                            activity.countdown = 60
                            activity.findViewById<CTextView>(R.id.tvGetVerificationCode)?.text = activity.resources?.getString(R.string.mine_get_verification_code)
                            activity.findViewById<CTextView>(R.id.tvGetVerificationCode)?.setTextColor(activity.resources.getColor(R.color.theme_color_1292f2))
                        }
                    }
                }
            }

        }
    }
}
