/*
 * Shows an invite certification status screen that puts the medicalAssistant value into a label
 * and routes to the main screen when the home button is pressed.
 */
package com.galtarel.mine.ui.certification

import android.text.TextUtils
import android.widget.TextView
import com.galtarel.common.activity.KMyActivity
import com.galtarel.common.views.click.CTextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.galtarel.mine.R
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.onClick

@Route(path = "/mine/InviteCertificationStatusActivity")
class InviteCertificationStatusActivity : KMyActivity(R.layout.mine_activity_invite_certification_status) {

    @Autowired
    @JvmField
    var medicalAssistant: String = ""

    override fun initData() {
        // An empty value skips the update, so the label keeps its text from the layout.
        if (!TextUtils.isEmpty(medicalAssistant)) {
            val inviteAssistant = findViewById<TextView>(R.id.tvInviteAssistant)
            val medicalAssistantText =
                resources.getString(R.string.mine_medical_assistant)
            // medicalAssistant fills the format placeholder in the mine_medical_assistant string.
            inviteAssistant.text = String.format(medicalAssistantText, medicalAssistant)
        }
    }

    override fun initView() {
        findViewById<CTextView>(R.id.tvToHome).onClick {
            ARouter.getInstance().build("/main/MainActivity").navigation()
            // Finishing removes this screen from the back stack, so going back from the main
            // screen does not return here.
            finish()
        }
    }
}
