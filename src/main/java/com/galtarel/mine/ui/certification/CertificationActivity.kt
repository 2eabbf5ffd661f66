/*
 * Lets the user take a camera photo or pick a gallery image, crops it to a square with UCrop, and
 * resolves the cropped image's file path. A click starts a permission check through
 * EasyPermissions, which leads to takePhoto or selectPhoto. These start activities with request
 * codes 10001 and 10002. onActivityResult sends either result to gotoClipActivity, which starts
 * UCrop with 10003. The crop result then comes back to onActivityResult. photoUtil, created in
 * initData, supplies both the camera and crop file paths and is dereferenced with !! on these
 * paths.
 */
package com.galtarel.mine.ui.certification

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.core.content.FileProvider

import com.galtarel.base.base.BaseApplication
import com.galtarel.common.activity.KMyActivity
import unnamed.TakePhotoUtil

import java.io.File

import kotlinx.android.synthetic.main.mine_activity_certification.*

import pub.devrel.easypermissions.AfterPermissionGranted
import androidx.core.content.ContextCompat
import pub.devrel.easypermissions.EasyPermissions
import unnamed.ExampleDialog
import unnamed.ImageUtils
import unnamed.LogUtils
import com.galtarel.mine.R
import com.yalantis.ucrop.UCrop
import unnamed.onClick

class CertificationActivity : KMyActivity(
    R.layout.mine_activity_certification
) {

    /**
     * Source of the camera output path and the crop output path. It is null until initData runs.
     */
    private var photoUtil: TakePhotoUtil? = null

    override fun initData() {
        photoUtil = TakePhotoUtil(this, null, true)
    }

    override fun initView() {
        tvInvite.onClick {
            ExampleDialog.ExampleDialogBuilder(getActivity()).show()
        }

        // The head example starts the camera path, while the doctor licence example below starts
        // the gallery path.
        tvHeadExample.onClick {
            takePhotoPermissions()
        }

        tvDoctorLicenseExample.onClick {
            selectPhotoPermissions()
        }
    }

    private fun gotoClipActivity(sourceUri: Uri?) {
        // 选完照片之后跳转到剪切界面
        val imageFile = File(photoUtil!!.cropFilePath)
        val destinationUri = Uri.fromFile(imageFile)
        // sourceUri is a file Uri for the camera case or the Uri returned by the gallery. The
        // cropped image is written to photoUtil's crop file path.
        val uCrop = UCrop.of(sourceUri!!, destinationUri)
        val options = UCrop.Options()

        //初始化UCrop配置
        /*设置图片处于可移动以及可缩放状态*/
        options.setFreeStyleCropEnabled(false)
        options.setToolbarTitle("截取图片")
        options.setToolbarColor(
                ContextCompat.getColor(
                        BaseApplication.getInstance(),
                        R.color.base_white
                )
        )
        options.setStatusBarColor(
                ContextCompat.getColor(
                        BaseApplication.getInstance(),
                        R.color.base_white
                )
        )
        options.setActiveWidgetColor(
                ContextCompat.getColor(
                        BaseApplication.getInstance(),
                        R.color.base_black
                )
        );
        uCrop.withOptions(options)
        // The 1:1 ratio plus the 100x100 cap means a 3000x4000 photo ends up as a square of at
        // most 100 pixels per side.
        uCrop.withAspectRatio(1f, 1f)
        //    设置裁剪图片可操作的最大宽度/高度
        uCrop.withMaxResultSize(100, 100)
        // Request code 10003 sends the crop result to the third branch of onActivityResult.
        uCrop.start(this, 10003)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            10001 //拍照
            -> if (resultCode == Activity.RESULT_OK) {
                val imagePath = photoUtil!!.cameraFilePath
                gotoClipActivity(Uri.fromFile(File(imagePath)))
            }
            10002 //相册选择
            -> if (resultCode == Activity.RESULT_OK) {
                // The gallery returns the chosen image's Uri in data. If it is null, no crop is
                // started.
                val photoUri = data?.data
                if (photoUri != null) {
                    gotoClipActivity(photoUri)
                }
            }
            10003 ->
                //  裁剪完成
                if (data != null) {
                    val resultUri = UCrop.getOutput(data)

                    // Once a crop output exists, the camera file is deleted because only the
                    // cropped copy is kept. The exists() check means this is skipped when the
                    // image came from the gallery and no camera file was written.
                    if (resultUri != null) {
                        val cameraFilePath = photoUtil!!.cameraFilePath
                        val objPhoto = File(cameraFilePath)
                        if (objPhoto.exists()) {
                            objPhoto.delete()
                        }
                        // Turns the crop output Uri into a file path, which is logged.
                        val uploadFilePath = ImageUtils.getRealFilePath(
                                BaseApplication.getInstance(),
                                resultUri
                        )
                        LogUtils.log("uploadFilePath=$uploadFilePath")
                    }
                }
            else -> {
            }
        }
    }

    // 权限授予后由注解重新回调
    @AfterPermissionGranted(10001)
    private fun takePhotoPermissions() {
        // Because of @AfterPermissionGranted(10001), EasyPermissions calls this method again once
        // the request below is granted. This time hasPermissions passes and takePhoto runs.
        if (EasyPermissions.hasPermissions(
                        this,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
        ) {
            takePhoto()
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    "打开相机权限",
                    10001,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    // 权限授予后由注解重新回调
    @AfterPermissionGranted(10002)
    private fun selectPhotoPermissions() { //打开选择相册界面
        // SD卡读取权限
        if (EasyPermissions.hasPermissions(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
        ) {
            selectPhoto()
        } else {
            // When these permissions are granted, the annotation with code 10002 calls
            // selectPhotoPermissions again, which then reaches selectPhoto.
            EasyPermissions.requestPermissions(
                    this,
                    "打开存储权限",
                    10002,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    private fun selectPhoto() {
        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"
        )
        startActivityForResult(intent, 10002)
    }

    private fun takePhoto() {
        val imagePath = photoUtil?.cameraFilePath
        val imgFile = File(imagePath)
        LogUtils.log("imgFile!=null")
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果在Android7.0以上,使用FileProvider获取Uri
            val uri = FileProvider.getUriForFile(
                    this,
                    "com.galtarel.mine.fileProvider", imgFile
            )
            // Grants the camera app write access to the content Uri so it can save the photo into
            // the file.
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile))
        }
        // The camera writes to cameraFilePath, which the 10001 branch of onActivityResult reads
        // back.
        startActivityForResult(intent, 10001)
    }

}
