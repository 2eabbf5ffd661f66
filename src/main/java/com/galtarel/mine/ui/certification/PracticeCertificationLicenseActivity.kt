/*
 * Runs a two-photo upload screen for one of four document kinds, picked by the injected
 * licenseTypeInt: 1 is the ID card, 2 to 4 are certificates. initData wires view-model LiveData to
 * handlers and loads saved document data, which fills the two slots. A slot tap records the slot
 * in index and opens a camera/gallery dialog. The chosen file comes back through onFinish, which
 * previews it and hands it to the view model for upload. For an ID-card front, the upload result
 * starts card-number OCR that fills the number field. The next button checks the slots for the
 * current type: the ID card is submitted through the view model, other types are returned to the
 * caller as JSON.
 */
package com.galtarel.mine.ui.certification

import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import android.support.v4.app.ActivityOptionsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.galtarel.base.base.BaseApplication
import com.galtarel.common.activity.KMyActivity
import com.galtarel.common.entity.CommonResponseStrDTO
import com.galtarel.common.service.OssService
import unnamed.ImageLoader
import unnamed.TakePhotoUtil
import unnamed.ToastUtils
import unnamed.ViewUtils
import unnamed.ListDialog
import com.galtarel.mine.R
import com.galtarel.mine.entity.request.CertificationUploadDTO
import com.galtarel.mine.entity.request.UserCenterDTO
import com.galtarel.mine.entity.response.CardNumberRecognitionDTO
import com.galtarel.mine.entity.response.DoctorCenterInfoDTO
import com.galtarel.mine.entity.response.FileUploadDTO
import com.galtarel.mine.viewmodel.CertificationViewModel
import kotlinx.android.synthetic.main.mine_activity_practice_certification_license.*
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Shared state: index names the slot the next photo belongs to, and certificationUpload gathers
 * the image URLs and card number that the judge* methods check and send.
 */
@Route(path = "/mine/PracticeCertificationLicenseActivity")
class PracticeCertificationLicenseActivity :KMyActivity(R.layout.mine_activity_practice_certification_license),
    TakePhotoUtil.PhotoSelectListener {

    /**
     * Document type, 1 to 4. Any other value matches no branch, so the labels keep their layout
     * defaults and the next button does nothing.
     */
    @Autowired
    @JvmField
    var licenseTypeInt =0

    /**
     * When present, the ID-card flow edits an existing profile through updateUserCenterData
     * instead of calling certificationByAssistant, and the button shows the submission label.
     */
    @Autowired(name = "userCenterInfo")
    @JvmField
    var userCenterInfo: DoctorCenterInfoDTO?=null

    /**
     * Kept as a field so onActivityResult can forward camera or gallery results to the instance
     * that started the pick. A new one is made for every pick.
     */
    private var photoUtil: TakePhotoUtil ?= null

    /**
     * Path or URL now shown in each slot. The full-screen preview reads these.
     */
    private var filePathFirst = ""
    private var filePathSecond = ""

    /**
     * 1 for the first slot, 2 for the second. It is set on a slot tap before the dialog opens,
     * then read in onFinish and in the upload callback.
     */
    private var index = 1
    /**
     * Passed to the upload and OCR calls and serialized whole when a certificate is returned, so
     * it must hold only the current type's fields.
     */
    private var certificationUpload=CertificationUploadDTO()

    /**
     * Created on first use and scoped to this activity through ViewModelProvider.
     */
    private val viewModel: CertificationViewModel by lazy {
        ViewModelProvider(this).get(CertificationViewModel::class.java)
    }



    /**
     * Registers every observer, then starts the saved-data load. The OSS service is fetched by
     * route and cast, so the cast fails if that route yields another type.
     */
    override fun initData() {
        // Result of certificationByAssistant; opens the certification list for ID cards.
        viewModel.getCertification()
                .observe(this, Observer<String> { openCertificationList(it) })
        // Saved document data; prefills the slots for the current type.
        viewModel.getCertificationDocInfo()
                .observe(this, Observer<CertificationUploadDTO> { applyCertificationDoc(it) })
        // Result of updateUserCenterData; closes on success, otherwise shows the server message.
        viewModel.getUserCenterRes().observe(this,
                Observer { handleUserCenterResult(it) })
        // OCR result; fills the card-number field.
        viewModel.getCardNumberRecognition()
                .observe(this, Observer { fillCardNumber(it) })
        // Upload result; may start OCR on the uploaded file.
        viewModel.getResourceUpload()
                .observe(this, Observer { ocrIdCardFromUpload(it) })
        viewModel.loadCertificationDocInfo()
        (ARouter.getInstance().build("/ossservice/Oss").navigation() as OssService)
                .initOss()

    }

    override fun initView() {
        Logger.e("licenseType=$licenseTypeInt")
        tvNext.onClick {
            checkoutNext()
        }
        // Sets the labels for the type before any saved data or photo arrives.
        showByLicenseType()
        // Each slot tap fixes index first, so the later photo callback knows which slot to fill.
        cflFirst.onClick {
            index = 1
            selectPic()
        }
        cflSecond.onClick {
            index = 2
            selectPic()
        }
        // Delete buttons empty only their own slot and its field for the current type.
        civFirstDelete.onClick {
            dealWithDeleteFirst()
        }
        civSecondDelete.onClick {
            dealWithDeleteSecond()
        }
        // Taps on a shown image open a full-screen preview of that slot.
        ivFirst.onClick {
            showFirst()
        }
        ivSecond.onClick {
            showSecond()
        }
    }



    /**
     * Forwards the result to photoUtil. Before any pick it is null and the forward is skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        photoUtil?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Fills the slots with saved network images and copies each non-empty URL into
     * certificationUpload. This lets an untouched saved document still pass validation. Example:
     * with identityCardFront empty and identityCardBack set, only slot 2 shows, and judgeIdcard
     * will ask for the front.
     */
    private fun showHasLoadData(it: CertificationUploadDTO?) {
        if (it!=null){
            when (licenseTypeInt) {
                1 -> {
                    // step 1: ID card
                    certificationUpload.step=3
                    if (!TextUtils.isEmpty(it.identityCardFront)) {
                        showPhoto(it.identityCardFront!!,1,true)
                        certificationUpload.identityCardFront = it.identityCardFront
                        filePathFirst =it.identityCardFront!!
                    }
                    if (!TextUtils.isEmpty(it.identityCardBack)) {
                        showPhoto(it.identityCardBack!!,2,true)
                        certificationUpload.identityCardBack = it.identityCardBack
                        filePathSecond =it.identityCardBack!!
                    }
                    // A saved card number is put in the field; an empty one leaves the field as it
                    // is.
                    if (!TextUtils.isEmpty(it.identityCard)){
                        neetIDcardNum.setText(it.identityCard)
                    }
                    // In edit mode the button text becomes the submission label, replacing the
                    // text set in showByLicenseType.
                    if( userCenterInfo !=null  ){
                        tvNext.text=resources.getString(R.string.mine_submission)
                    }
                }
                2 -> {
                    if (!TextUtils.isEmpty(it.professionalCertificate)) {
                        showPhoto(it.professionalCertificate!!,1,true)
                        certificationUpload.professionalCertificate = it.professionalCertificate
                    }
                    if (!TextUtils.isEmpty(it.professionalCertificateBack)) {
                        showPhoto(it.professionalCertificateBack!!,2,true)
                        certificationUpload.professionalCertificateBack = it.professionalCertificateBack
                    }

                }
                3 -> {
                    if (!TextUtils.isEmpty(it.doctorCertificate)) {
                        showPhoto(it.doctorCertificate!!,1,true)
                        certificationUpload.doctorCertificate = it.doctorCertificate
                    }
                    if (!TextUtils.isEmpty(it.doctorCertificateBack)) {
                        showPhoto(it.doctorCertificateBack!!,2,true)
                        certificationUpload.doctorCertificateBack = it.doctorCertificateBack
                    }
                }
                4 -> {
                    if (!TextUtils.isEmpty(it.certificate)) {
                        showPhoto(it.certificate!!,1,true)
                        certificationUpload.certificate = it.certificate
                    }
                    if (!TextUtils.isEmpty(it.certificateBack)) {
                        showPhoto(it.certificateBack!!,2,true)
                        certificationUpload.certificateBack = it.certificateBack
                    }
                }
            }
        }
    }

    /**
     * Offers two options. The chosen one decides whether the camera or the gallery is used; both
     * report back through onFinish.
     */
    private fun selectPic() {
        ListDialog.ListDialogBuilder(getActivity())
            .setItems(listOf("拍照", "选取照片"))
            .setOnItemSelectedListener(object : ListDialog.OnItemSelectedListener{
                override fun onItemSelected(data: String) {
                    // Exact match on the first item picks the camera; any other item goes to the
                    // gallery.
                    if (data =="拍照" ){
                        takePhotoPermissions()
                    }else{
                        selectPhotoPermissions()
                    }
                }
            })
            .show()
    }
    /**
     * Sets the title, slot names, sample images and tips for the type. Only type 1 shows the
     * card-number row and the "next" label; types 2 to 4 show the completion label.
     */
    private fun showByLicenseType() {
        when (licenseTypeInt) {
            1 -> {
                tvUpLoadTitle.text = resources.getString(R.string.mine_upload_id_photo)
                tvUpLoadSubTitle.text = ""

                tvFirstName.text = resources.getString(R.string.mine_human_face)
                ivFristExample.setImageResource(R.mipmap.mine_human_face)
                tvFristExampleName.text=resources.getString(R.string.mine_example)

                tvSecondName.text = resources.getString(R.string.mine_national_emblem)
                ivSecondExample.setImageResource(R.mipmap.mine_national_emblem)
                tvSecondExampleName.text=resources.getString(R.string.mine_example)

                tvTips.text = resources.getString(R.string.mine_personal_idcard_tips)
                ViewUtils.show(llLicenseNumber)

                // footer button text
                tvNext.text = resources.getString(R.string.mine_next_upload_qualification_certificate)
            }
            2 -> {
                tvUpLoadTitle.text = resources.getString(R.string.mine_upload_physician_license)
                tvUpLoadSubTitle.text = resources.getString(R.string.mine_number_visible)

                tvFirstName.text = resources.getString(R.string.mine_license_1_2_pages)
                ivFristExample.setImageResource(R.mipmap.mine_physician_license1_2)
                tvFristExampleName.text=resources.getString(R.string.mine_example1)

                tvSecondName.text = resources.getString(R.string.mine_license_3_4_pages)
                ivSecondExample.setImageResource(R.mipmap.mine_physician_license3_4)
                tvSecondExampleName.text=resources.getString(R.string.mine_example2)

                tvTips.text = resources.getString(R.string.mine_physician_license_tips)
                ViewUtils.hide(llLicenseNumber)

                // footer button text
                tvNext.text = resources.getString(R.string.common_complete)
            }
            3 -> {
                tvUpLoadTitle.text = resources.getString(R.string.mine_upload_physician_qualification_certificate)
                tvUpLoadSubTitle.text = resources.getString(R.string.mine_number_visible)

                tvFirstName.text = resources.getString(R.string.mine_qualification_certificate_1_2_pages)
                ivFristExample.setImageResource(R.mipmap.mine_qualification_certificate_1_2)
                tvFristExampleName.text=resources.getString(R.string.mine_example1)

                tvSecondName.text = resources.getString(R.string.mine_qualification_certificate_3_4_pages)
                ivSecondExample.setImageResource(R.mipmap.mine_qualification_certificate_3_4)
                tvSecondExampleName.text=resources.getString(R.string.mine_example2)

                tvTips.text = resources.getString(R.string.mine_qualification_certificate_tips)
                ViewUtils.hide(llLicenseNumber)

                // footer button text
                tvNext.text = resources.getString(R.string.common_complete)

            }
            4 -> {
                tvUpLoadTitle.text = resources.getString(R.string.mine_upload_physician_title_certificate)
                tvUpLoadSubTitle.text = resources.getString(R.string.mine_number_visible)

                tvFirstName.text = resources.getString(R.string.mine_title_certificate)
                ivFristExample.setImageResource(R.mipmap.mine_title_certificate1)
                tvFristExampleName.text=resources.getString(R.string.mine_example1)

                tvSecondName.text = resources.getString(R.string.mine_title_certificate)
                ivSecondExample.setImageResource(R.mipmap.mine_title_certificate2)
                tvSecondExampleName.text=resources.getString(R.string.mine_example2)

                tvTips.text = resources.getString(R.string.mine_physician_title_certificate_tips)
                ViewUtils.hide(llLicenseNumber)

                // footer button text
                tvNext.text = resources.getString(R.string.common_complete)

            }
        }
    }


    /**
     * Hides the image and delete icon and sets the type's front field to "". The judge* checks
     * then treat that slot as missing.
     */
    private fun dealWithDeleteFirst() {
        ViewUtils.hide(civFirstDelete)
        ivFirst.setImageDrawable(null)
        ViewUtils.hide(ivFirst)
        when (licenseTypeInt) {
            1 -> {
                certificationUpload.identityCardFront=""
            }
            2 -> {
                certificationUpload.professionalCertificate=""
            }
            3 -> {
                certificationUpload.doctorCertificate=""
            }
            4 -> {
                certificationUpload.certificate=""
            }
        }

    }

    /**
     * Same as dealWithDeleteFirst for the second slot and the type's back field.
     */
    private fun dealWithDeleteSecond() {
        ViewUtils.hide(civSecondDelete)
        ivSecond.setImageDrawable(null)
        ViewUtils.hide(ivSecond)
        when (licenseTypeInt) {
            1 -> {
                certificationUpload.identityCardBack=""
            }
            2 -> {
                certificationUpload.professionalCertificateBack=""
            }
            3 -> {
                certificationUpload.doctorCertificateBack=""
            }
            4 -> {
                certificationUpload.certificateBack=""
            }
        }
    }

    /**
     * Only type 1 moves on to the certification list; for other types the result causes no
     * navigation.
     */
    private fun openCertificationList(it: String) {
        when (licenseTypeInt) {
            1 -> {// ID card
                ARouter.getInstance().build("/mine/PracticeCertificationListActivity")
                    .navigation(getActivity())
            }

        }
    }

    /**
     * Sends the next tap to the check for the current type.
     */
    private fun checkoutNext() {
        when (licenseTypeInt) {
            1 -> {// ID card
                judgeIdcard()
            }
            2 -> {
                judgeProfessionalCertificate()
            }
            3 -> {
                judgeDoctorCertificate()
            }
            4 -> {// title certificate
                judgeTitleCertificate()
            }
        }
    }


    
    /**
     * A null or empty path is ignored. Otherwise the local file is previewed in the slot given by
     * index and uploaded with that same index. The view model then stores the URL and, for an
     * ID-card front, the upload result leads to OCR.
     */
    override fun onFinish(filePath: String?) {
        if (!TextUtils.isEmpty(filePath)){
            showPhoto(filePath!!,index,false)
            Logger.e("filePath=$filePath" + "---" + "licenseTypeInt=$licenseTypeInt" + "--" + "index=$index")
            index?.let {
                viewModel.identifyUploadWithLoading(filePath,licenseTypeInt,it,certificationUpload)
            }
        }

    }



    /**
     * Saved-data observer; delegates to showHasLoadData.
     */
    private fun applyCertificationDoc(it: CertificationUploadDTO) {
        showHasLoadData(it)
    }

    /**
     * A null response is ignored. A successful one closes the screen; a failed one shows the
     * server message.
     */
    private fun handleUserCenterResult(it: CommonResponseStrDTO?) {
        if (it != null) {
            if (it.isSuccess) {
                finish()
            } else {
                ToastUtils.show(BaseApplication.getInstance(), it.msg)
            }
        }
    }

    private fun dealWithUploadFile() {
    }

    /**
     * Shows the slot, its delete icon and the image, and records the path for preview. isNetWork
     * selects URL loading or file loading. Index values other than 1 or 2 and empty paths do
     * nothing.
     */
    private fun showPhoto(filePath: String, index: Int, isNetWork: Boolean){
        if (!TextUtils.isEmpty(filePath)){
            when (index) {
                1 -> {
                    ViewUtils.show(ivFirst)
                    ViewUtils.show(civFirstDelete)
                    filePathFirst = filePath
                    if (isNetWork){
                        ImageLoader.loadUrl(filePath, ivFirst)
                    }else{
                        ImageLoader.loadFile(filePath, ivFirst)
                    }
                }
                2 -> {
                    ViewUtils.show(ivSecond)
                    ViewUtils.show(civSecondDelete)
                    filePathSecond = filePath
                    if (isNetWork){
                        ImageLoader.loadUrl(filePath, ivSecond)
                    }else{
                        ImageLoader.loadFile(filePath, ivSecond)
                    }
                }
            }
        }
    }

    /**
     * Checks run in a fixed order so each toast names what is missing. Example: front set and back
     * empty shows the back message, and the number is not checked yet. Only when all three are
     * present is the number copied in and the data submitted.
     */
    private fun judgeIdcard() {
        if (TextUtils.isEmpty(certificationUpload.identityCardFront) && TextUtils.isEmpty(certificationUpload.identityCardBack)) {
            ToastUtils.show(BaseApplication.getInstance(), resources.getString(R.string.mine_please_add_persion_photo_pic))
            return
        }
        if (TextUtils.isEmpty(certificationUpload.identityCardFront)) {
            ToastUtils.show(BaseApplication.getInstance(), resources.getString(R.string.mine_please_add_persion_photo_front))
            return
        }
        if (TextUtils.isEmpty(certificationUpload.identityCardBack)) {
            ToastUtils.show(BaseApplication.getInstance(), resources.getString(R.string.mine_please_add_persion_photo_back))
            return
        }
        if (TextUtils.isEmpty(neetIDcardNum.text.toString())) {
            ToastUtils.show(BaseApplication.getInstance(), resources.getString(R.string.mine_please_enter_persion_idcard_num))
            return
        }else{
            certificationUpload.identityCard = neetIDcardNum.text.toString()
        }
        // The edit keeps the profile's advantage and intro and replaces only the ID-card fields.
        if( userCenterInfo !=null   ){
            // editing existing data
            val userCenterInfoDTO= UserCenterDTO()
            userCenterInfoDTO.advantage=userCenterInfo!!.advantage
            userCenterInfoDTO.identityCard=certificationUpload.identityCard
            userCenterInfoDTO.identityCardBack=certificationUpload.identityCardBack
            userCenterInfoDTO.identityCardFront=certificationUpload.identityCardFront
            userCenterInfoDTO.intro=userCenterInfo!!.intro
            viewModel.updateUserCenterData(userCenterInfoDTO)
        }else{
            // new user
            viewModel.certificationByAssistant(certificationUpload)
        }
    }

    /**
     * Needs at least one of the two title-certificate images, not both. It returns the whole DTO
     * as JSON under "licenseData" with result code 112 and closes.
     */
    private fun judgeTitleCertificate() {
        if (TextUtils.isEmpty(certificationUpload.certificate) && TextUtils.isEmpty(certificationUpload.certificateBack)
        ) {
            ToastUtils.show(BaseApplication.getInstance(), resources.getString(R.string.mine_please_add_title_card_photo_first))
            return
        }
        var intent=Intent()
        intent.putExtra("licenseData",Gson().toJson(certificationUpload))
        setResult(112,intent)
        finish()
    }

    /**
     * Physician-license type: at least one image is needed, and the data is returned with result
     * code 110.
     */
    private fun judgeProfessionalCertificate() {
        if (TextUtils.isEmpty(certificationUpload.professionalCertificate) && TextUtils.isEmpty(certificationUpload.professionalCertificateBack)) {
            ToastUtils.show(BaseApplication.getInstance(), resources.getString(R.string.mine_please_add_license_first))
            return
        }
        var intent=Intent()
        intent.putExtra("licenseData",Gson().toJson(certificationUpload))
        setResult(110,intent)
        finish()
    }

    /**
     * Qualification type: at least one image is needed, and the data is returned with result code
     * 111.
     */
    private fun judgeDoctorCertificate() {
        if (TextUtils.isEmpty(certificationUpload.doctorCertificate) && TextUtils.isEmpty(certificationUpload.doctorCertificateBack)) {
            ToastUtils.show(BaseApplication.getInstance(), resources.getString(R.string.mine_please_add_qualification_photo_first))
            return
        }
        var intent=Intent()
        intent.putExtra("licenseData",Gson().toJson(certificationUpload))
        setResult(111,intent)
        finish()
    }


    

    /**
     * Opens the picture viewer with a one-item list at position 0. The image view is the shared
     * element, named by the mine_share_pic string.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private fun showFirst() {
        val list = mutableListOf(filePathFirst)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                ivFirst,
                resources.getString(R.string.mine_share_pic)
        )
        ARouter.getInstance().build("/chat/PictureViewActivity")
                .withStringArrayList("pictureResource", ArrayList(list))
                .withInt("position", 0)
                .withOptionsCompat(options)
                .navigation(getActivity())
    }

    /**
     * Same as showFirst for the second slot and filePathSecond.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private fun showSecond() {
        val list = mutableListOf(filePathSecond)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                ivSecond,
                resources.getString(R.string.mine_share_pic)
        )
        ARouter.getInstance().build("/chat/PictureViewActivity")
                .withStringArrayList("pictureResource", ArrayList(list))
                .withInt("position", 0)
                .withOptionsCompat(options)
                .navigation(getActivity())
    }

    /**------------------------------ photo selection ------------------------------*/

    private fun selectPhotoPermissions() {
        // A new helper replaces any earlier one, so only the latest pick gets activity results.
        photoUtil = TakePhotoUtil(this,this, false)
        photoUtil?.selectPhotoPermissions()
    }

    /**
     * Camera path. It also creates a new helper and reports through this activity's onFinish.
     */
    private fun takePhotoPermissions() {
        photoUtil = TakePhotoUtil(this,this, false)
        photoUtil?.takePhotoPermissions()
    }

    /**
     * Only an ID-card front starts OCR. index is read when the upload finishes, not when the photo
     * was taken.
     */
    private fun ocrIdCardFromUpload(it: FileUploadDTO) {
        // front side of the ID card
        if (licenseTypeInt==1 && index==1){
            // recognize the card number from this photo
            viewModel.ocrByIdCard(it.filePath, licenseTypeInt, index, certificationUpload)
        }
    }
    /**
     * A null result or empty number leaves the field as it is, so a number the user typed is not
     * erased.
     */
    private fun fillCardNumber(it: CardNumberRecognitionDTO?) {
        if (it!=null){
            if (!TextUtils.isEmpty(it.number)) {
                neetIDcardNum.setText(it.number)
            }
        }
    }

}
