/*
 * Shows the one-click login screen. initView puts three clickable links into the agreement text
 * and wires two buttons; one of them routes to the regular login screen. initData does nothing.
 */
package com.galtarel.mine.ui.account

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import com.galtarel.common.activity.KMyActivity
import kotlinx.android.synthetic.main.mine_activity_oneclick_login.*
import com.alibaba.android.arouter.launcher.ARouter
import com.galtarel.mine.R
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.onClick

@Route(path = "/mine/OneClickLoginActivity")
class OneClickLoginActivity : KMyActivity(R.layout.mine_activity_oneclick_login) {
    override fun initView() {
        initPrivacyPolicyText()
        tvOtherMethod.onClick {
            ARouter.getInstance().build("/mine/LoginActivity").navigation()
        }
        tvOneKeyLogIn.onClick {
        }
    }

    override fun initData() {

    }

    private fun initPrivacyPolicyText(){
        val spannableString = SpannableStringBuilder(resources.getString(R.string.mine_protection_agreement))
        // The offsets are fixed, end-exclusive character indexes into mine_protection_agreement.
        // They must match every translation of that string, or the links cover the wrong words. An
        // end past the string's length makes setSpan throw.
        spannableString.setSpan(FirstLinkSpan(), 16, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(SecondLinkSpan(), 27, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ThirdLinkSpan(), 40, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Each color span uses the same range as its link span, so changing one range means
        // changing its pair.
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.theme_color_1292f2)), 16, 26,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.theme_color_1292f2)), 27, 39,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.theme_color_1292f2)), 40, 52,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvProtectionAgreement.text = spannableString
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpans, and
        // the links would not respond.
        tvProtectionAgreement.movementMethod = LinkMovementMethod.getInstance()

    }
}
