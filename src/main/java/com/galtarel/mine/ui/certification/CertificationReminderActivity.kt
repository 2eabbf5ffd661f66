/*
 * Loads the doctor's assistants and shows the newest one's name on the invite button. It lets the
 * user invite an assistant through a dialog or go straight to the base info page. The loaded list
 * sets the assistant field, which decides whether the dialog opens as a first invite. The dialog
 * callback stores the entered name in medicalAssistant and, on a true status, starts the invite
 * request. showInviteResult then routes the response and passes that same name to whichever page
 * it opens.
 */
package com.galtarel.mine.ui.certification

import com.orhanobut.logger.Logger
import com.galtarel.base.base.BaseApplication
import com.galtarel.common.activity.KMyActivity
import com.galtarel.common.entity.CommonResponseStrDTO
import com.galtarel.mine.entity.response.AssistantDTO
import com.galtarel.mine.viewmodel.CertificationViewModel
import kotlinx.android.synthetic.main.mine_activity_certification_reminder.*
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.InviteAssistantDialog
import com.galtarel.mine.R
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.ToastUtils
import androidx.lifecycle.ViewModelProvider
import unnamed.onClick

@Route(path = "/mine/CertificationReminderActivity")
class CertificationReminderActivity : KMyActivity(R.layout.mine_activity_certification_reminder) {
    private val viewModel: CertificationViewModel by lazy { ViewModelProvider(this).get(
        CertificationViewModel::class.java) }
    /**
     * Last entry of the loaded list; it stays null until a non-empty list arrives, so until then
     * the dialog opens as a first invite.
     */
    private var assistant: AssistantDTO? = null

    /**
     * Name from the most recent dialog result, forwarded as the medicalAssistant extra once the
     * invite response arrives.
     */
    private var medicalAssistant: String = ""

    override fun initData() {
        viewModel.assistants.observe(this, Observer { showLastAssistant(it)})
        viewModel.inviteAssistantRes.observe(this, Observer { showInviteResult(it) })
        // Both observers are registered first, so the list this request produces reaches
        // showLastAssistant.
        viewModel.getAssistantsById()
    }

    override fun initView() {
        tvCredentialsReady.onClick{ ARouter.getInstance()
            .build("/mine/BaseInfoActivity").navigation() }
        tvInviteDoctorsHelp.onClick{
            InviteAssistantDialog.Builder(getActivity())
                    .setFirstInvite(assistant == null)
                    .setListener(object : InviteAssistantDialog.Listener{
                        override fun onResult(status: Boolean, name: String, tel: String) {
                            Logger.e("status=$status----name=$name")
                            // Assigned before the status check, so a result with status false
                            // still replaces the name a pending invite response would forward.
                            medicalAssistant = name
                            if (status) {
                                viewModel.inviteAssistant(name, tel)
                            }
                        }
                    })
                    .show()
        }
    }


    private fun showInviteResult(it: CommonResponseStrDTO) {
        // A non-"200" code toasts the message and opens BaseInfoActivity with the entered name. A
        // "200" response opens the invite status page for that assistant.
        if (it.code != "200"){
            ToastUtils.show(BaseApplication.getInstance(), it.msg)
            ARouter.getInstance().build("/mine/BaseInfoActivity")
                    .withString("medicalAssistant", medicalAssistant)
                    .navigation()
        } else {
            ARouter.getInstance().build("/mine/InviteCertificationStatusActivity")
                    .withString("medicalAssistant", medicalAssistant)
                    .navigation()
        }
    }


    private fun showLastAssistant(it: MutableList<AssistantDTO>) {
        // An empty list changes nothing: assistant keeps its previous value and the button keeps
        // its current text.
        if (!it.isNullOrEmpty()) {
            assistant = it.lastOrNull()
            // Reuses the last element chosen above, so the label and the first-invite flag always
            // describe the same assistant.
            tvInviteDoctorsHelp.text = String.format(resources.
            getString(R.string.mine_invite_doctors_help), it.lastOrNull()?.assistantName)
        }
    }
}
