/*
 * Lets the user take or pick a personal photo for certification, preview it and submit it before
 * moving on to the license step. On start it observes two view-model results, asks for any saved
 * document info and initializes the OSS service. Saved info with a non-empty avatar is previewed
 * as a URL, and a newly chosen file is previewed locally and passed to identifyUploadWithLoading
 * together with certificationUpload. The next button submits certificationUpload only when its
 * avatar is non-empty, and each certification result opens the license activity.
 */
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
import android.support.v4.app.ActivityOptionsCompat
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.ImageLoader
import unnamed.ListDialog
import androidx.lifecycle.Observer
import com.galtarel.common.service.OssService
import com.galtarel.mine.R
import androidx.annotation.RequiresApi
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.TakePhotoUtil
import unnamed.ToastUtils
import androidx.lifecycle.ViewModelProvider
import unnamed.ViewUtils
import unnamed.onClick

/**
 * @description   添加个人照片
 * @activityPath  /mine/PracticeCertificationHeadActivity
 */
@Route(path = "/mine/PracticeCertificationHeadActivity")
class PracticeCertificationHeadActivity : KMyActivity(R.layout.mine_activity_practice_certification_head) ,TakePhotoUtil.PhotoSelectListener{

    /**
     * Replaced by a new instance on each camera or gallery choice; it stays null until the user
     * makes one, so onActivityResult forwards nothing before then.
     */
    private var photoUtil : TakePhotoUtil?=null

    /**
     * Shared payload for this screen; an empty avatar means no photo, which both uploadHeadPic and
     * showHeadBigPic check.
     */
    var certificationUpload:CertificationUploadDTO = CertificationUploadDTO()

    /**
     * Last path reported by onFinish; showHeadBigPic falls back to it while avatar is empty.
     */
    private var filePathLocal : String = ""

    private val viewModel by lazy { ViewModelProvider(this)[CertificationViewModel::class.java] }

    override fun initData() {
        // The observers are registered before loadCertificationDocInfo runs, so its result is
        // delivered to them.
        viewModel.certification.observe(this, Observer {
            toLicenseActivity(it)
        })

        viewModel.certificationDocInfo.observe(this, Observer {
            handleCertificationDoc(it)
        })

        viewModel.loadCertificationDocInfo()

        (ARouter.getInstance().build("/ossservice/Oss").navigation() as OssService).let {
            it.initOss()
        }
    }

    override fun initView() {
        findViewById<CTextView>(R.id.tvNextUploadIDCard).onClick {
            uploadHeadPic()
        }

        findViewById<CFrameLayout>(R.id.cflTakeHead).onClick {
            selectPic()
        }

        // Clearing avatar makes the next button refuse to submit until a new photo sets it, but
        // filePathLocal keeps the old path.
        findViewById<CImageView>(R.id.civDelete).onClick {
            ViewUtils.hide(findViewById<CImageView>(R.id.civDelete))
            findViewById<ImageView>(R.id.ivHead).setImageDrawable(null)
            ViewUtils.hide(findViewById<ImageView>(R.id.ivHead))
            certificationUpload.avatar = ""
        }
        findViewById<ImageView>(R.id.ivHead).onClick {
            showHeadBigPic()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // TakePhotoUtil needs this forwarded camera or gallery result and reports the chosen file
        // back through onFinish.
        photoUtil?.onActivityResult(requestCode,resultCode,data)
    }

    private fun handleCertificationDoc(it: CertificationUploadDTO) {
        showHasLoadData(it)
    }

    /**
     * Only saved data with a non-empty avatar is applied; it is shown through loadUrl and step is
     * set to 2.
     */
    private fun showHasLoadData(it: CertificationUploadDTO?) {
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
        ListDialog.ListDialogBuilder(this)
            .setItems(listOf("拍照", "选取照片"))
            .setOnItemSelectedListener(object : ListDialog.OnItemSelectedListener {
                override fun onItemSelected(data: String) {
                    // Only an exact match with the first label opens the camera; any other item
                    // goes to the gallery.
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
        // With avatar "" and filePathLocal "/x.jpg", the viewer gets ["/x.jpg"] at position 0;
        // with a saved avatar URL it gets that URL instead.
        val pictureList = ArrayList<String>()
        if (TextUtils.isEmpty(certificationUpload.avatar)){
            pictureList.add(filePathLocal)
        }else{
            pictureList.add(certificationUpload.avatar)
        }
        // Pairs ivHead with the mine_share_pic name so the viewer can animate from the preview.
        val options = ActivityOptionsCompat
                .makeSceneTransitionAnimation(
                    this,
                    findViewById(R.id.ivHead),
                    resources.getString(R.string.mine_share_pic)
                )

        ARouter.getInstance()
            .build("/chat/PictureViewActivity")
            .withStringArrayList("pictureResource", pictureList)
            .withInt("position", 0)
            .withOptionsCompat(options)
            .navigation(this)
    }

    private fun uploadHeadPic(){
        // Without an avatar it shows a toast and returns, so certificationByAssistant is never
        // called.
        if (TextUtils.isEmpty(certificationUpload.avatar)){
            ToastUtils.show(BaseApplication.getInstance(),  resources.getString(R.string.mine_please_add_persion_photo))
            return
        }
        viewModel.certificationByAssistant(certificationUpload)
    }

    /**
     * Opens the license activity with licenseTypeInt fixed at 1 for every certification result.
     */
    private fun toLicenseActivity(result: String){
        ARouter.getInstance()
            .build("/mine/PracticeCertificationLicenseActivity")
            .withInt("licenseTypeInt",1)
            .navigation(this)
    }

    /**
     * 选取照片
     */
    private fun selectPhotoPermissions(){
        // The third argument is true here and in takePhotoPermissions, and this activity is both
        // context and listener.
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
        // Null or empty paths are ignored, leaving the preview and filePathLocal unchanged.
        if (!TextUtils.isEmpty(filePath)){
            filePathLocal = filePath!!
            showPhoto(filePathLocal, false)
            viewModel.identifyUploadWithLoading(filePathLocal, 0,1,certificationUpload)
        }
    }

    /**
     * An empty path changes nothing; otherwise isOnLine picks loadUrl for a remote avatar and
     * loadFile for a local file.
     */
    private fun showPhoto(filePathLocal:String,isOnLine:Boolean){
        if (!TextUtils.isEmpty(filePathLocal)){
            ViewUtils.show(findViewById<ImageView>(R.id.ivHead))
            ViewUtils.show(findViewById<CImageView>(R.id.civDelete))
            if (isOnLine){
                ImageLoader.loadUrl(filePathLocal, findViewById<ImageView>(R.id.ivHead))
            }else{
                ImageLoader.loadFile(filePathLocal, findViewById<ImageView>(R.id.ivHead))
            }

        }
    }


}
