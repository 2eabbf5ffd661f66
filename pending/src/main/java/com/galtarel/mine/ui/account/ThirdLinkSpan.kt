package com.galtarel.mine.ui.account

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ThirdLinkSpan:ClickableSpan() {
    override fun onClick(widget: View) {

    }

    /**
     * Uses the paint's link colour but drops the default underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }
}
