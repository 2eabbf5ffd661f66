/*
 * Shows the result of a certification submission for the status received through the intent, and
 * decides where the bottom button leads. initData registers the refusal-reason observer and then
 * lays out the views for the current status. Only status 3 sends a request, and showRefuseReason
 * writes its answer under the headline. The button reads the same status: it opens the reminder
 * page for 2 and 3 and the main page for 1. A status outside 1 to 3, including the default 0,
 * leaves the layout as inflated and makes the button do nothing.
 */
package com.galtarel.mine.ui.certification

import com.galtarel.common.activity.KMyActivity
import com.galtarel.common.entity.CommonResponseStrDTO
import com.galtarel.mine.viewmodel.DoctorCenterInfoViewModel
import kotlinx.android.synthetic.main.mine_activity_certification_status.*
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.galtarel.mine.R
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.StateAnnotation
import androidx.lifecycle.ViewModelProvider
import unnamed.onClick
import unnamed.hide
import unnamed.show

@Route(path = "/mine/CertificationStatusActivity")
class CertificationStatusActivity : KMyActivity(R.layout.mine_activity_certification_status) {
    // 1 = submitted, waiting for audit; 2 = audit passed; 3 = audit not passed
    @Autowired
    @StateAnnotation
    var status: Int = 0
    private val viewModel: DoctorCenterInfoViewModel by lazy { ViewModelProvider(this).get(
        DoctorCenterInfoViewModel::class.java) }

    override fun initData() {
        // Registered before updateStatusView, so the reason requested in the status-3 branch is
        // delivered to showRefuseReason.
        viewModel.refuseReasonInfo.observe(this, Observer { showRefuseReason(it) })
        updateStatusView()
    }

    override fun initView() {
        tvToHome.onClick {
            navigateByStatus()
        }
    }

    /**
     * Only status 1 finishes this screen after navigating; for 2 and 3 it stays on the back stack
     * beneath the reminder page.
     */
    private fun navigateByStatus() {
        when(status){
            3 ->
                ARouter.getInstance().build("/mine/CertificationReminderActivity")
                        .navigation()
            1 ->{
                ARouter.getInstance().build("/main/MainActivity").navigation()
                finish()
            }
            2->
                ARouter.getInstance().build("/mine/CertificationReminderActivity")
                        .navigation()

        }
    }

    /**
     * Each branch sets the background, headline text and colour, and the button label. Statuses 1
     * and 3 hide the tips line, while 2 shows it with whatever text the layout gives it.
     */
    private fun updateStatusView() {
        when(status){
            1 -> {
                ivCertificationBg.setImageResource(R.mipmap.theme_certification_bg)
                tvCertificationSubmissionStatus.text =
                        resources.getString(R.string.mine_certification_submission_status)
                tvCertificationSubmissionStatus.setTextColor(resources.getColor(R.color.theme_color_1292f2))
                tvPlatformReviewTips.text = resources.getString(R.string.mine_platform_review_tips)
                tvPlatformReviewTips.setTextColor(resources.getColor(R.color.base_black))
                tvPlatformReviewTips.hide()
                tvToHome.text = resources.getString(R.string.mine_to_home)
            }
            2 ->{
                ivCertificationBg.setImageResource(R.mipmap.theme_certification_bg)
                tvCertificationSubmissionStatus.text =
                        resources.getString(R.string.mine_certification_audit_passed)
                tvCertificationSubmissionStatus.setTextColor(resources.getColor(R.color.theme_color_1292f2))
                tvToHome.text  = resources.getString(R.string.mine_update_certification_information)
                tvPlatformReviewTips.show()
            }
            3 ->{
                ivCertificationBg.setImageResource(R.mipmap.theme_certification_bg_error)
                tvCertificationSubmissionStatus.text =
                        resources.getString(R.string.mine_certification_audit_not_passed)
                tvCertificationSubmissionStatus.setTextColor(resources.getColor(R.color.base_color_ff4646))
                tvPlatformReviewTips.setTextColor(resources.getColor(R.color.base_color_ff4646))
                tvPlatformReviewTips.hide()
                tvToHome.text = resources.getString(R.string.common_recertification)
                // The refusal reason is requested only for status 3. showRefuseReason writes it
                // into tvPlatformReviewTips and shows it again.
                viewModel.refuseReason()
            }
        }
    }

    /**
     * Makes the tips line visible again after the status-3 branch hid it, now drawn in the red
     * colour set there, with the response data substituted into the mine_reason template.
     */
    private fun showRefuseReason(it: CommonResponseStrDTO) {
        tvPlatformReviewTips.text = String.format(resources.
        getString(R.string.mine_reason), it.data)
        tvPlatformReviewTips.show()
    }
}
