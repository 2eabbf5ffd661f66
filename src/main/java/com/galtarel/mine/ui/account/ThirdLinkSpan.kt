/*
 * Makes a clickable text span that opens the protocol screen route with protocolTypeInt 3 and also
 * passes a title and URL. It is drawn in link color without an underline.
 */
package com.galtarel.mine.ui.account

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.galtarel.mine.R

class ThirdLinkSpan:ClickableSpan() {
    override fun onClick(widget: View) {
        // The title and URL are read through the clicked widget's context at tap time, so they
        // come from the current resources.
        ARouter.getInstance().build("/main/ProtocolActivity").withInt("protocolTypeInt", 3)
            .withString("commonTitle", widget.context.getString(R.string.mine_carrier_terms))
            .withString("commonUrl", widget.context.getString(R.string.mine_carrier_terms_url))
            .navigation()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }
}
