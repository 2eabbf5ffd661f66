/*
 * Clickable span that logs a fixed message when tapped and draws its text in the paint's link
 * colour without an underline.
 */
package com.galtarel.mine.ui.account

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import unnamed.LogHelper

//点击语音验证码
class VoiceCodeSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        LogHelper.log("语音验证码")
    }

    override fun updateDrawState(ds: TextPaint) {   // override updateDrawState
        ds.color = ds.linkColor    // set link color
        ds.isUnderlineText = false // set UnderlineText
    }
}
