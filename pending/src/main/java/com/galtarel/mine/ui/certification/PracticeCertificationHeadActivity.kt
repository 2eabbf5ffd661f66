package com.galtarel.mine.ui.certification

import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.widget.ImageView
import com.galtarel.base.base.BaseApplication
import com.galtarel.common.activity.KMyActivity
import com.galtarel.common.views.click.CFrameLayout
import com.galtarel.common.views.click.CImageView
import com.galtarel.common.views.click.CTextView
import com.galtarel.mine.entity.request.CertificationUploadDTO
import com.galtarel.mine.viewmodel.CertificationViewModel
import unnamed.ActivityOptionsCompat
import unnamed.ARouter
import unnamed.ImageLoader
import unnamed.ListDialog
import unnamed.Observer
import unnamed.OssService
import unnamed.R
import unnamed.RequiresApi
import unnamed.Route
import unnamed.TakePhotoUtil
import unnamed.ToastUtils
import unnamed.ViewModelProvider
import unnamed.ViewUtils
import unnamed.onClick

/**
 * @description   添加个人照片
 * @activityPath  /mine/PracticeCertificationHeadActivity
 */
@Route(path = "/mine/PracticeCertificationHeadActivity")
class PracticeCertificationHeadActivity : KMyActivity(R.layout.mine_activity_practice_certification_head) ,TakePhotoUtil.PhotoSelectListener{

    private var photoUtil : TakePhotoUtil?=null

    var certificationUpload:CertificationUploadDTO = CertificationUploadDTO()

    private var filePathLocal : String = ""

    private val viewModel by lazy { ViewModelProvider(this)[CertificationViewModel::class.java] }

    override fun initData() {
        // The observers are registered before getCertificationDocInfo runs, so its result is
        // delivered to them.
        viewModel.certification.observe(this, Observer {
            toLicenseActivity(it)
        })

        viewModel.certificationDocInfo.observe(this, Observer {
            handleCertificationDoc(it)
        })

        viewModel.getCertificationDocInfo()

        // The routed object is cast without a check, so a null or non-OssService result throws
        // here.
        val o = ARouter.f().a("/ossservice/Oss").m()
        (o as OssService).let {
            it.c()
        }
    }

    override fun initView() {
        findViewById<CTextView>(R.id.tvNextUploadIDCard).onClick {
            uploadHeadPic()
        }

        findViewById<CFrameLayout>(R.id.cflTakeHead).onClick {
            selectPic()
        }

        findViewById<CImageView>(R.id.civDelete).onClick {
            ViewUtils.a(findViewById<CImageView>(R.id.civDelete))
            findViewById<ImageView>(R.id.ivHead).setImageDrawable(null)
            ViewUtils.a(findViewById<ImageView>(R.id.ivHead))
            // Clearing avatar makes uploadHeadPic refuse to submit until a new photo is chosen.
            certificationUpload.avatar = ""
        }
        findViewById<ImageView>(R.id.ivHead).onClick {
            showHeadBigPic()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // photoUtil stays null until the user opens the picker, so results before that are
        // ignored.
        photoUtil?.a(requestCode,resultCode,data)
    }

    private fun handleCertificationDoc(it: CertificationUploadDTO) {
        showHasLoadData(it)
    }

    private fun showHasLoadData(it: CertificationUploadDTO?) {
        // A server avatar restores the form and sets step to 2. A null record or empty avatar
        // leaves the form empty.
        if (it != null && !TextUtils.isEmpty(it.avatar)) {
            showPhoto(it.avatar,true)
            certificationUpload.avatar = it.avatar
            certificationUpload.step = 2
        }
    }

    /**
     * 选择拍照或者从相册中选
     */
    private fun selectPic() {
        ListDialog.Builder(this)
            .setItems(listOf("拍照", "选取照片"))
            .setOnItemSelectedListener(object : ListDialog.OnItemSelectedListener {
                override fun onItemSelected(data: String) {
                    // This compares against the dialog label text, so renaming an item in setItems
                    // must change this check too.
                    if (data == "拍照"){
                        takePhotoPermissions()
                    }else{
                        selectPhotoPermissions()
                    }
                }
            })
            .show()
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private fun showHeadBigPic(){
        val pictureList = ArrayList<String>()
        // With no avatar URL set, the preview falls back to the local file kept by onFinish.
        if (TextUtils.isEmpty(certificationUpload.avatar)){
            pictureList.add(filePathLocal)
        }else{
            pictureList.add(certificationUpload.avatar)
        }
        val u = ActivityOptionsCompat
                .a(
                    this,
                    findViewById(R.id.ivHead),
                    resources.getString(R.string.mine_share_pic)
                )

        ARouter.f()
            .a("/chat/PictureViewActivity")
            .d("pictureResource", pictureList)
            .a("position", 0)
            .a(u)
            .a(this)
    }

    private fun uploadHeadPic(){
        if (TextUtils.isEmpty(certificationUpload.avatar)){
            ToastUtils.a(BaseApplication.getContext(),  resources.getString(R.string.mine_please_add_persion_photo))
            return
        }
        viewModel.certificationByAssistant(certificationUpload)
    }

    private fun toLicenseActivity(any: String){
        // licenseTypeInt is always 1 here, whatever certification result arrives.
        ARouter.f()
            .a("/mine/PracticeCertificationLicenseActivity")
            .a("licenseTypeInt",1)
            .a(this)
    }

    /**
     * 选取照片
     */
    private fun selectPhotoPermissions(){
        // Each pick makes a new TakePhotoUtil, so onActivityResult reaches only the latest one.
        photoUtil = TakePhotoUtil(this,this,true)
        photoUtil?.selectPhotoPermissions()
    }

    /**
     * 拍照
     */
    private fun takePhotoPermissions(){
        photoUtil = TakePhotoUtil(this,this,true)
        photoUtil?.takePhotoPermissions()
    }

    override fun onFinish(filePath: String?) {
        // A null or empty path, as when picking is cancelled, changes nothing. Otherwise the photo
        // is shown locally before it is uploaded.
        if (!TextUtils.isEmpty(filePath)){
            filePathLocal = filePath!!
            showPhoto(filePathLocal, false)
            viewModel.identifyUploadWithLoading(filePathLocal, 0,1,certificationUpload)
        }
    }

    /**
     * isOnLine is true for a server avatar and false for a local file, and each uses a different
     * loader call. An empty path leaves both views unchanged.
     */
    private fun showPhoto(filePathLocal:String,isOnLine:Boolean){
        if (!TextUtils.isEmpty(filePathLocal)){
            ViewUtils.c(findViewById<ImageView>(R.id.ivHead))
            ViewUtils.c(findViewById<CImageView>(R.id.civDelete))
            if (isOnLine){
                ImageLoader.c(filePathLocal, findViewById<ImageView>(R.id.ivHead))
            }else{
                ImageLoader.b(filePathLocal, findViewById<ImageView>(R.id.ivHead))
            }

        }
    }


}
