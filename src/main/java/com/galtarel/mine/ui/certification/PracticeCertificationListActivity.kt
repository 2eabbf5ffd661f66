/*
 * Collects the URL lists for three certificates (practice license, qualification, title) into one
 * draft, then submits that draft once it meets the server's configuration mode. initData registers
 * observers on three CertificationViewModel LiveData streams and then starts loading both the
 * earlier uploads and the mode. Loaded uploads fill certificationUpload and replace each slot's
 * prompt with its image, and the mode is stored in configMode. Each slot opens the upload screen
 * for a result, and onActivityResult writes the returned list back into the same draft. The submit
 * button runs judgeConfigMode, and a certification result moves on to the status page.
 */
package com.galtarel.mine.ui.certification

import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.galtarel.base.base.BaseApplication
import com.galtarel.common.activity.KMyActivity
import com.galtarel.common.service.CaService
import com.galtarel.common.views.click.CTextView
import com.galtarel.mine.entity.request.CertificationUploadDTO
import com.galtarel.mine.entity.response.ConfigModeDTO
import com.galtarel.mine.viewmodel.CertificationViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.galtarel.mine.R
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.ToastUtils
import androidx.lifecycle.ViewModelProvider
import unnamed.hide
import unnamed.onClick
import unnamed.show

/**
 * 执业认证证书上传列表界面
 */
@Route(path = "/mine/PracticeCertificationListActivity")
class PracticeCertificationListActivity : KMyActivity(R.layout.mine_activity_practice_certification_list) {

    /**
     * Set from the /caservice/Ca provider when the syringe's inject runs; it is null before that.
     */
    @JvmField
    @Autowired(name = "/caservice/Ca")
    var caService: CaService? = null
    /**
     * Built on first access and scoped to this activity through ViewModelProvider, so a
     * configuration change gets the same CertificationViewModel and its LiveData.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(CertificationViewModel::class.java)
    }
    /**
     * The single draft that is sent on submit and passed to every upload screen. Loaded data and
     * returned results replace its three URL lists whole rather than merging them.
     */
    var certificationUpload: CertificationUploadDTO =
        CertificationUploadDTO()

    /**
     * Stays null until the config load returns; while it is null, tapping submit does nothing.
     */
    var configMode: ConfigModeDTO? = null

    /**
     * Counts a slot as filled only when its list is non-null and non-empty. Mode 0 needs at least
     * one filled slot and mode 1 needs all three. For example, if only doctorCertificateUrls is
     * filled, mode 0 submits but mode 1 shows the all-certificates toast. Any other mode value
     * does nothing.
     */
    private fun judgeConfigMode() {
        configMode?.let {
            when (it.configMode) {
                //默认配置：上传任一证书即可提交认证
                0 -> {
                    if ((certificationUpload.professionalCertificateUrls != null && certificationUpload.professionalCertificateUrls.size>0) || (certificationUpload.doctorCertificateUrls != null && certificationUpload.doctorCertificateUrls.size>0) || (certificationUpload.certificateUrls != null && certificationUpload.certificateUrls.size>0)) {
                        viewModel.certificationByAssistant(certificationUpload)
                    } else {
                        ToastUtils.showToast(
                            BaseApplication.getInstance(),
                            resources.getString(R.string.mine_certification_tips)
                        )
                    }
                }
                //三种证书全部上传后才可提交认证
                1 -> {
                    if (certificationUpload.professionalCertificateUrls != null && certificationUpload.professionalCertificateUrls.size>0 && certificationUpload.doctorCertificateUrls != null && certificationUpload.doctorCertificateUrls.size>0 && certificationUpload.certificateUrls != null && certificationUpload.certificateUrls.size>0) {
                        viewModel.certificationByAssistant(certificationUpload)
                    } else {
                        ToastUtils.showToast(
                            BaseApplication.getInstance(),
                            resources.getString(R.string.mine_certification_all_tips)
                        )
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * 保存查询到的配置模式
     */
    private fun queryCerConfig(configMode: ConfigModeDTO) {
        // Only stores the mode; nothing is checked until the user taps submit.
        this.configMode = configMode
    }

    /**
     * 获取到已上传的证书信息
     */
    private fun getCertificationDocInfo(result: CertificationUploadDTO) {
        showHasLoadData(result)
    }

    /**
     * 将获取到的证书地址与页面结合
     */
    private fun showHasLoadData(dataHasUploaded: CertificationUploadDTO) {
        dataHasUploaded?.let {
            // Set to 4 whenever loaded data arrives, even if all three lists are empty.
            this.certificationUpload.step = 4
            //医师执业证
            if(it.professionalCertificateUrls!=null && it.professionalCertificateUrls.size>0){
                // Only a non-empty list swaps the prompt for the image and copies the list into
                // the draft. A null or empty list leaves both the view and the draft untouched,
                // whereas showLicenseStatus clears them.
                findViewById<TextView>(R.id.tvUploadPhysicianLicense).hide()
                findViewById<ImageView>(R.id.ivUploadPhysicianLicense).show()
                this.certificationUpload.professionalCertificateUrls = it.professionalCertificateUrls
            }
            //医师资格证
            if(it.doctorCertificateUrls !=null && it.doctorCertificateUrls.size>0){
                findViewById<TextView>(R.id.tvUploadPhysicianQualificationCertificate).hide()
                findViewById<ImageView>(R.id.ivUploadPhysicianQualificationCertificate).show()
                this.certificationUpload.doctorCertificateUrls = it.doctorCertificateUrls
            }
            //职称证书
            if(it.certificateUrls !=null && it.certificateUrls.size>0){
                findViewById<TextView>(R.id.tvUploadTitleCertificate).hide()
                findViewById<ImageView>(R.id.ivUploadTitleCertificate).show()
                this.certificationUpload.certificateUrls = it.certificateUrls
            }
        }
    }

    override fun initData() {
        // Each observer is bound to this activity's lifecycle, so callbacks only arrive while it
        // is started.
        viewModel.configMode.observe(this, {
            queryCerConfig(it)
        })
        // Fires after certificationByAssistant on the view model answers a submit, and leads
        // straight to the status page.
        viewModel.certification.observe(this, {
            certificationByAssistant(it)
        })
        //获取已上传的证书信息
        viewModel.certificationDocInfo.observe(this, {
            getCertificationDocInfo(it)
        })
        // The two loads are independent. A tap on submit before the config returns finds
        // configMode null and is silently ignored.
        viewModel.loadCertificationDocInfo()
        viewModel.queryCerConfig()
    }

    override fun initView() {
        //医师执业证：licenseTypeInt = 2 requestCode=110
        findViewById<LinearLayout>(R.id.llPhysicianLicense).onClick {
            // All three slots open the same screen. licenseTypeInt picks the certificate type (2,
            // 3 or 4), the request code is 110, 111 or 112, and the whole current draft goes along
            // as certificationDocInfo.
            ARouter.getInstance().build("/mine/PracticeCertificationActivity")
                .withInt("licenseTypeInt", 2)
                .withParcelable("certificationDocInfo", certificationUpload)
                .navigation(getActivity(), 110)
        }
        //医师资格证：licenseTypeInt = 3 requestCode=111
        findViewById<LinearLayout>(R.id.llPhysicianQualificationCertificate).onClick {

            ARouter.getInstance().build("/mine/PracticeCertificationActivity")
                .withInt("licenseTypeInt", 3)
                .withParcelable("certificationDocInfo", certificationUpload)
                .navigation(getActivity(), 111)
        }
        //职称证：licenseTypeInt = 4 requestCode=112
        findViewById<LinearLayout>(R.id.llTitleCertificate).onClick {

            ARouter.getInstance().build("/mine/PracticeCertificationActivity")
                .withInt("licenseTypeInt", 4)
                .withParcelable("certificationDocInfo", certificationUpload)
                .navigation(getActivity(), 112)
        }

        //按配置模式校验证书后提交认证
        findViewById<CTextView>(R.id.tvNextUploadSign).onClick {
            // Validation is the only gate here. The draft itself is sent only from inside
            // judgeConfigMode.
            judgeConfigMode()
        }
    }

    /**
     * The reply carries a JSON CertificationUploadDTO in licenseData. The slot is chosen from
     * resultCode, not requestCode, so a reply only updates a slot when its result code is 110, 111
     * or 112. RESULT_OK (-1) or RESULT_CANCELED (0) change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var licenseData: String? = null
        if (data != null) {
            licenseData = data.getStringExtra("licenseData")
        }
        Logger.e("licenseData=$licenseData")

        // A null Intent or an empty extra becomes an empty DTO. For codes 110 to 112, that slot's
        // list is then cleared and its prompt shown again.
        if (!TextUtils.isEmpty(licenseData)) {
            val certificationUploadDTO =
                Gson().fromJson(licenseData, CertificationUploadDTO::class.java)
            showLicenseStatus(resultCode, certificationUploadDTO)
        } else {
            showLicenseStatus(resultCode, CertificationUploadDTO())
        }
    }

    //resultCode=110  医师执业证
    //resultCode=111  医师资格证
    //resultCode=112  职称证
    private fun showLicenseStatus(
        code: Int,
        certificationUploadDTO: CertificationUploadDTO
    ) {
        // Each branch assigns the returned list as it is, null included, and then shows the image
        // for a non-empty list or the prompt otherwise. For example, code 111 with an empty
        // doctorCertificateUrls clears that list in the draft and brings back the qualification
        // prompt. The other two lists are left alone.
        when (code) {
            110 -> {
                this.certificationUpload.professionalCertificateUrls =
                    certificationUploadDTO.professionalCertificateUrls
                if (certificationUploadDTO.professionalCertificateUrls != null && certificationUploadDTO.professionalCertificateUrls.size > 0) {
                    findViewById<ImageView>(R.id.ivUploadPhysicianLicense).show()
                    findViewById<TextView>(R.id.tvUploadPhysicianLicense).hide()

                } else {
                    findViewById<ImageView>(R.id.ivUploadPhysicianLicense).hide()
                    findViewById<TextView>(R.id.tvUploadPhysicianLicense).show()
                }
            }

            111 -> {
                this.certificationUpload.doctorCertificateUrls =
                    certificationUploadDTO.doctorCertificateUrls
                if (certificationUploadDTO.doctorCertificateUrls != null && certificationUploadDTO.doctorCertificateUrls.size > 0) {
                    findViewById<ImageView>(R.id.ivUploadPhysicianQualificationCertificate).show()
                    findViewById<TextView>(R.id.tvUploadPhysicianQualificationCertificate).hide()

                } else {
                    findViewById<ImageView>(R.id.ivUploadPhysicianQualificationCertificate).hide()
                    findViewById<TextView>(R.id.tvUploadPhysicianQualificationCertificate).show()
                }
            }

            112 -> {
                this.certificationUpload.certificateUrls =
                    certificationUploadDTO.certificateUrls
                if (certificationUploadDTO.certificateUrls != null && certificationUploadDTO.certificateUrls.size > 0) {
                    findViewById<ImageView>(R.id.ivUploadTitleCertificate).show()
                    findViewById<TextView>(R.id.tvUploadTitleCertificate).hide()
                } else {
                    findViewById<ImageView>(R.id.ivUploadTitleCertificate).hide()
                    findViewById<TextView>(R.id.tvUploadTitleCertificate).show()
                }
            }

            else -> {
            }

        }
    }

    /**
     * 认证提交后跳转到认证状态页
     */
    private fun certificationByAssistant(result: String) {
        // Runs on every emission of viewModel.certification and always passes status 1, whatever
        // the result string holds.
        ARouter.getInstance().build("/mine/CertificationStatusActivity")
            .withInt("status", 1)
            .navigation()

    }

}
