/*
 * Shows a routed screen that puts the message it was launched with into tvMessage; an empty
 * message leaves that view as the layout defines it, and no data is loaded.
 */
package com.galtarel.main.ui.forbid

import android.text.TextUtils
import android.widget.TextView
import com.galtarel.common.activity.KMyActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import unnamed.R
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/ForbidActivity")
class ForbidActivity : KMyActivity(R.layout.main_activity_forbid) {

    /**
     * Set by the generated injector from the "message" intent extra; the empty default is what
     * initView treats as nothing to show.
     */
    @Autowired
    @JvmField
    var message = ""

    override fun initView() {
        if (!TextUtils.isEmpty(message)) {
            val tvMessage = findViewById<TextView>(R.id.tvMessage)
            tvMessage.setText(message)
        }
    }

    override fun initData() {
    }
}
