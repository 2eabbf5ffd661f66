/*
 * Shows a profile card (avatar, name, title, department, hospital and QR code) and shares its link
 * to WeChat friends or Moments. initData observes the view model's shareInfo LiveData, then starts
 * the request. Each emitted value is stored in the shareInfo field and bound to the views. Both
 * share buttons read that stored value, so a tap before any data arrives does nothing.
 */
package com.galtarel.home.ui

import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb
import com.galtarel.common.activity.KMyActivity
import com.galtarel.home.R
import com.galtarel.home.entity.response.ShareInfoDTO
import com.galtarel.home.viewmodel.ShareInfoViewModel
import kotlinx.android.synthetic.main.home_activity_invite_patient.*
import unnamed.ImageLoader
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.onClick

@Route(path = "/home/InvitePatientActivity")
class InvitePatientActivity : KMyActivity(R.layout.home_activity_invite_patient) {
    /**
     * Null until the first emission; while null, both share taps are no-ops.
     */
    private var shareInfo: ShareInfoDTO? = null

    /**
     * ViewModel
     */
    private val viewModel: ShareInfoViewModel by lazy {
        ViewModelProvider(this).get(ShareInfoViewModel::class.java)
    }

    override fun initData() {
        // The observer is registered before the request is fired, so the result the view model
        // posts reaches the views.
        viewModel.shareInfo.observe(this) {
            // 绑定分享信息
            shareQRInfoPatient(it)
        }

        // 获取分享信息
        viewModel.shareQRInfoPatient()
    }

    override fun initView() {
        // 微信好友
        cllWechat.onClick {
            shareInfo?.let {
                // Builds a web-link card from the stored share fields; the Moments handler builds
                // the same card and differs only in platform.
                val share = UMWeb(it.sharePath).apply {
                    title = it.shareTitle
                    description = it.shareDescription
                }

                ShareAction(getActivity())
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(share)
                    .share()
            }
        }
        // 朋友圈
        cllCircleFriends.onClick {
            shareInfo?.let {
                val share = UMWeb(it.sharePath).apply {
                    title = it.shareTitle
                    description = it.shareDescription
                }

                ShareAction(getActivity())
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(share)
                    .share()
            }
        }
    }

    /**
     * 绑定分享信息
     */
    private fun shareQRInfoPatient(result: ShareInfoDTO?) {
        // Assigned even when the result is null, which clears any earlier share data and disables
        // sharing.
        this.shareInfo = result

        // Each field updates its view only when non-empty, so a blank value leaves the layout's
        // existing text or image in place.
        result?.let {
            // 头像
            if (!TextUtils.isEmpty(it.avatar)) {
                ImageLoader.loadWithPlaceholder(it.avatar ?: "", ivHead, R.mipmap.common_pic_head)
            }

            // 名字
            if (!TextUtils.isEmpty(it.userName)) {
                tvUserName.text = it.userName
            }

            // 职称
            if (!TextUtils.isEmpty(it.professionalName)) {
                tvProfessionalName.text = it.professionalName
            }

            // 科室
            if (!TextUtils.isEmpty(it.departmentName)) {
                tvDepartmentName.text = it.departmentName
            }

            // 医院
            if (!TextUtils.isEmpty(it.hospitalName)) {
                tvHospitalName.text = it.hospitalName
            }

            // 二维码
            if (!TextUtils.isEmpty(it.shareCode)) {
                ImageLoader.load(it.shareCode ?: "", ivQRCode)
            }
        }
    }

    /**
     * 销毁
     */
    override fun onDestroy() {
        super.onDestroy()

        // Releases the Umeng share API for this activity after the base class has done its own
        // cleanup.
        UMShareAPI.get(this).release()
    }
}
