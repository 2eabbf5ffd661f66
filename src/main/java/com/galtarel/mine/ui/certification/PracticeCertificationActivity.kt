/*
 * Lets the user gather up to nine photos for one licence type (licenseTypeInt 2, 3 or 4) in a
 * three-column grid, upload them and hand the result back to the caller. The adapter list holds
 * photo paths followed by an empty-string add slot, which is dropped once nine photos are present;
 * picking, deleting and history loading all keep that shape. initData links the view model's
 * upload result to uploads(), schedules a one-time example dialog and preloads earlier URLs from
 * certificationDocInfo. submit() either uploads through the view model or, with no photos,
 * finishes at once. Both paths return certificationUpload as JSON under licenseData with code 110,
 * 111 or 112.
 */
package com.galtarel.mine.ui.certification

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.annotation.RequiresApi
import android.support.v4.app.ActivityOptionsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.galtarel.common.activity.KMyActivity
import unnamed.ExampleDialog
import unnamed.ListDialog
import com.galtarel.common.service.OssService
import unnamed.MmkvHelper
import unnamed.TakePhotoUtil
import unnamed.onClick
import com.galtarel.mine.R
import unnamed.PicProviderMultiAdapter
import com.galtarel.mine.entity.request.CertificationUploadDTO
import com.galtarel.mine.entity.response.FileUploadDTO
import com.galtarel.mine.viewmodel.CertificationViewModel
import kotlinx.android.synthetic.main.mine_activity_practice_certification.*
import java.lang.ref.WeakReference

// 执业资质证明上传
@Route(path = "/mine/PracticeCertificationActivity")
class PracticeCertificationActivity : KMyActivity(R.layout.mine_activity_practice_certification),
    TakePhotoUtil.PhotoSelectListener {
    /**
     * 2=执业证照片 3=资格证书照片 4=职称证照片
     */
    @Autowired
    @JvmField
    var licenseTypeInt: Int = 0

    /**
     * 认证信息
     */
    @Autowired(name = "certificationDocInfo")
    @JvmField
    var certificationDocInfo: CertificationUploadDTO? = null


    /**
     * onFinish and the delete handler edit its data list in place, then refresh it with
     * notifyDataSetChanged.
     */
    private val adapter: PicProviderMultiAdapter by lazy { PicProviderMultiAdapter() }


    /**
     * 拍照工具类
     */
    private var takePhotoUtil: TakePhotoUtil? = null


    /**
     * 延时显示示例弹窗的 Handler
     */
    private val handler = WithoutLeakHandler(this)


    companion object {
        // Message code that verifyForFirstTime posts and WithoutLeakHandler turns into
        // showExample().
        const val SHOWEXAMPLE = 100

        // Holds the activity only through a WeakReference, so a pending delayed message does not
        // keep a finished activity reachable. It is built with the no-argument constructor while
        // the activity is constructed, so it posts to that thread's looper.
        class WithoutLeakHandler(activity: PracticeCertificationActivity) : Handler() {
            private val activityRef = WeakReference(activity)
            override fun handleMessage(msg: Message) {
                val activity = activityRef.get() ?: return
                // Only SHOWEXAMPLE is acted on; any other what value is ignored.
                when (msg.what) {
                    SHOWEXAMPLE -> {
                        activity.showExample()
                    }
                }
            }
        }
    }

    /**
     * The list first given to the adapter. initView starts it as a single "" add slot, and
     * showHasLoadData replaces its contents with earlier URLs.
     */
    private val adapterList = mutableListOf<String>()
    /**
     * Holds the URL lists sent back to the caller. showHistoryPic stores the earlier list objects
     * in it, and submit and uploads serialize it with Gson.
     */
    private var certificationUpload = CertificationUploadDTO()

    /**
     * 选图Dialog
     */
    private fun selectPic() {
        ListDialog.ListDialogBuilder(getActivity())
            .setItems(mutableListOf("拍照", "选取照片"))
            .setOnItemSelectedListener(object : ListDialog.OnItemSelectedListener {
                override fun onItemSelected(data: String) {
                    if (data == "拍照") {
                        takePhotoPermissions()
                    } else {
                        selectPhotoPermissions()
                    }
                }
            })
            .show()
    }

    /**
     * Obtained lazily from ViewModelProvider scoped to this activity, so the same instance
     * survives configuration changes.
     */
    private val viewModel: CertificationViewModel by lazy {
        ViewModelProvider(this)[CertificationViewModel::class.java]
    }

    /**
     * Sets the title and tip text for types 2, 3 and 4; any other value leaves the layout's own
     * text in place.
     */
    private fun showByLicenseType() {
        when (licenseTypeInt) {
            2 -> {
                tvPracticeCertificationTitle.text =
                    getString(R.string.mine_upload_physician_license)
                tvPracticeCertificationTips.text =
                    getString(R.string.mine_physician_license_tips_second)
            }
            3 -> {
                tvPracticeCertificationTitle.text =
                    getString(R.string.mine_upload_physician_qualification_certificate)
                tvPracticeCertificationTips.text =
                    getString(R.string.mine_qualification_certificate_tips_second)
            }
            4 -> {
                tvPracticeCertificationTitle.text =
                    getString(R.string.mine_upload_physician_title_certificate)
                tvPracticeCertificationTips.text =
                    getString(R.string.mine_physician_title_certificate_tips_second)

            }
        }


    }

    /**
     * 显示示例
     */
    private fun showExample() {
        // Reached both from the view-example button and from the delayed handler message.
        // getActivity()!! throws if it returns null, and types other than 2, 3 and 4 show nothing.
        when (licenseTypeInt) {
            2 -> {
                ExampleDialog.ExampleDialogBuilder(getActivity()!!)
                    .setTitle(getString(R.string.mine_example_physician_license))
                    .setFirstImage(R.mipmap.mine_physician_license1_2)
                    .setSecondImage(R.mipmap.mine_physician_license3_4)
                    .show()
            }
            3 -> {
                ExampleDialog.ExampleDialogBuilder(getActivity()!!)
                    .setTitle(getString(R.string.mine_examples_physician_qualification_certificates))
                    .setFirstImage(R.mipmap.mine_qualification_certificate_1_2)
                    .setSecondImage(R.mipmap.mine_qualification_certificate_3_4)
                    .show()
            }
            4 -> {
                ExampleDialog.ExampleDialogBuilder(getActivity()!!)
                    .setTitle(getString(R.string.mine_example_physician_title_certificate))
                    .setFirstImage(R.mipmap.mine_title_certificate1)
                    .setSecondImage(R.mipmap.mine_title_certificate2)
                    .show()
            }
        }
    }

    /**
     * 提交数据
     */
    private fun submit() {
        val list = ArrayList(adapter.data)
        // With an empty adapter list nothing happens and the screen stays open.
        if (list != null && list.size > 0) {
            // The last entry is the "" add-button placeholder whenever fewer than 9 images are
            // shown. This strips it from a copy of adapter.data, so only real paths get checked and
            // uploaded and the grid keeps its add slot if the upload fails.
            if (TextUtils.isEmpty(list.get(list.size - 1))) {
                list.remove(list.get(list.size - 1))
            }
            // After trimming, ["a.jpg", ""] becomes ["a.jpg"] and is uploaded, while [""] becomes
            // [] and takes the no-photo branch.
            if (!judgeUpload(list)) {
                // 没有图片时清空对应类型的数据并直接返回
                val intent = Intent()
                when (licenseTypeInt) {
                    2 -> {
                        // The safe call leaves a null list null, so Gson by default writes no
                        // entry for it. A list stored by showHistoryPic is the same object held by
                        // certificationDocInfo, so clearing it empties that one too.
                        certificationUpload.professionalCertificateUrls?.clear()
                        intent.putExtra("licenseData", Gson().toJson(certificationUpload))
                        setResult(110, intent)
                    }
                    3 -> {
                        certificationUpload.doctorCertificateUrls?.clear()
                        intent.putExtra("licenseData", Gson().toJson(certificationUpload))
                        setResult(111, intent)
                    }
                    4 -> {
                        certificationUpload.certificateUrls?.clear()
                        intent.putExtra("licenseData", Gson().toJson(certificationUpload))
                        setResult(112, intent)
                    }
                }
                // For a type outside 2 to 4, no result is set here before finishing.
                finish()
            } else {
                // Passes certificationUpload itself to the view model. The screen closes only when
                // resourceUploads emits and uploads() runs.
                viewModel.uploadsWithLoading(list, licenseTypeInt, certificationUpload)
            }
        }
    }

    /**
     * 首次进入时延时显示示例
     */
    private fun verifyForFirstTime() {
        // Each type has its own MMKV flag, written before the 500 ms message is posted. The
        // example therefore opens automatically at most once per type, even if the screen closes
        // before the delay ends.
        when (licenseTypeInt) {
            2 -> {
                if (!MmkvHelper.getInstance().mmkv.decodeBool(
                        "common_License_Physician",
                        false
                    )
                ) {
                    MmkvHelper.getInstance().mmkv.encode(
                        "common_License_Physician",
                        true
                    )
                    handler.sendEmptyMessageDelayed(
                        SHOWEXAMPLE,
                        500L
                    )
                }
            }
            3 -> {
                if (!MmkvHelper.getInstance().mmkv.decodeBool(
                        "common_License_Physician_Qualification_Certificate",
                        false
                    )
                ) {
                    MmkvHelper.getInstance().mmkv.encode(
                        "common_License_Physician_Qualification_Certificate",
                        true
                    )
                    handler.sendEmptyMessageDelayed(
                        SHOWEXAMPLE,
                        500L
                    )
                }
            }
            4 -> {
                if (!MmkvHelper.getInstance().mmkv.decodeBool(
                        "common_License_Title_Certificate",
                        false
                    )
                ) {
                    MmkvHelper.getInstance().mmkv.encode(
                        "common_License_Title_Certificate",
                        true
                    )
                    handler.sendEmptyMessageDelayed(
                        SHOWEXAMPLE,
                        500L
                    )
                }
            }
        }
    }

    /**
     * 选取照片权限申请
     */
    private fun selectPhotoPermissions() {
        // Each choice replaces any earlier TakePhotoUtil, with this activity passed as its
        // PhotoSelectListener; onActivityResult forwards only to the latest one.
        takePhotoUtil = TakePhotoUtil(this, this, false)
        takePhotoUtil?.selectPhotoPermissions()
    }

    /**
     * 照相机权限申请
     */
    private fun takePhotoPermissions() {
        takePhotoUtil = TakePhotoUtil(this, this, false)
        takePhotoUtil?.takePhotoPermissions()
    }

    /**
     * The observer ties resourceUploads to uploads() for this activity's lifecycle. The history
     * load then fills only the field that matches licenseTypeInt.
     */
    override fun initData() {
        viewModel.resourceUploads.observe(this, Observer {
            uploads(it)
        })
        verifyForFirstTime()
        certificationDocInfo?.let {
            showHistoryPic(it)
        }
        // 提前init一下OSS
        (ARouter.getInstance().build("/ossservice/Oss").navigation() as OssService).initOss()

    }

    override fun initView() {
        tvViewExample.onClick {
            showExample()
        }
        tvConfirm.onClick {
            submit()
        }
        showByLicenseType()
        adapterList.add("")
        rvUploadImage.layoutManager = GridLayoutManager(this, 3)
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.flAdd) {
                selectPic()
            } else if (view.id == R.id.ivDelete) {
                // A full grid (nine photos, no add slot) gets an add slot back after a deletion: 9
                // photos minus one leaves 8 plus "". Otherwise the placeholder is already last,
                // and only the tapped item is removed.
                if (adapter.data.size == 9 && !TextUtils.isEmpty(adapter.data.last())) {
                    adapter.data.removeAt(position)
                    adapter.data.add("")
                } else {
                    adapter.data.removeAt(position)
                }
                adapter.notifyDataSetChanged()
            } else if (view.id == R.id.ivPic) {
                showHeadBigPic(adapter.getItem(position), view)
            }
        }
        rvUploadImage.adapter = adapter
        adapter.setNewData(adapterList)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Camera and gallery results go to the most recently created TakePhotoUtil. Before any
        // pick it is null, and nothing is forwarded.
        takePhotoUtil?.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * 有已经上传的资料时
     */
    private fun showHasLoadData(dataHasUploaded: MutableList<String>?) {
        // Re-adds the add slot unless there are exactly nine URLs: 3 URLs give 4 cells, 9 give 9,
        // and an empty list gives only the add slot. A null argument changes nothing.
        dataHasUploaded?.let {
            adapterList.clear()
            adapterList.addAll(it)
            if (adapterList.size != 9) {
                adapterList.add("")
            }
            adapter.setNewData(adapterList)
        }
    }

    /**
     * 上传完成后返回结果
     */
    private fun uploads(list: MutableList<FileUploadDTO>) {
        // Builds the result from certificationUpload, the object handed to the view model in
        // submit, with code 110, 111 or 112 for types 2, 3 or 4.
        val intent = Intent()
        intent.putExtra("licenseData", Gson().toJson(certificationUpload))
        when (licenseTypeInt) {
            2 -> setResult(110, intent)
            3 -> setResult(111, intent)
            4 -> setResult(112, intent)
        }
        finish()
    }

    /**
     * The new path goes first. For example, 8 photos plus "" become 10 items, and removing the
     * last one drops the add slot, leaving 9 photos. Empty or null paths are ignored.
     */
    override fun onFinish(filePath: String?) {
        if (!TextUtils.isEmpty(filePath)) {
            val list: MutableList<String> = adapter.data
            list.add(0, filePath!!)
            if (adapter.data.size > 9) {
                adapter.data.remove(adapter.data.last())
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 判断是否需要上传
     *
     * @param result
     * 文件URL
     */
    private fun judgeUpload(result: MutableList<String>?): Boolean {
        // Returns true only for a non-null, non-empty list; the empty when on licenseTypeInt adds
        // nothing.
        if (result != null && result.size != 0) {
            return true
        } else {
            when (licenseTypeInt) {

            }
        }
        return false
    }

    /**
     * Opens the tapped image alone in the chat picture viewer at position 0, with a shared-element
     * transition from the tapped view named by mine_share_pic.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun showHeadBigPic(filePath: String, view: View) {
        val list = ArrayList<String>()
        list.add(filePath)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this,
            view,
            getString(R.string.mine_share_pic)
        )
        ARouter.getInstance()
            .build("/chat/PictureViewActivity")
            .withStringArrayList("pictureResource", list)
            .withInt("position", 0)
            .withOptionsCompat(options)
            .navigation(getActivity())
    }

    /**
     * 显示历史数据
     */
    private fun showHistoryPic(docInfo: CertificationUploadDTO) {
        // Stores the earlier URL list for the current type in certificationUpload by reference and
        // shows it in the grid. Lists for other types are not copied into certificationUpload.
        when (licenseTypeInt) {
            2 -> { //    医师执业证
                if (docInfo.professionalCertificateUrls != null) {
                    certificationUpload.professionalCertificateUrls =
                        docInfo.professionalCertificateUrls
                    showHasLoadData(docInfo.professionalCertificateUrls)
                }
            }
            3 -> { //    医师资格证
                if (docInfo.doctorCertificateUrls != null) {
                    certificationUpload.doctorCertificateUrls = docInfo.doctorCertificateUrls
                    showHasLoadData(docInfo.doctorCertificateUrls)

                }
            }
            4 -> { //    医师职称证
                if (docInfo.certificateUrls != null) {
                    certificationUpload.certificateUrls = docInfo.certificateUrls
                    showHasLoadData(docInfo.certificateUrls)

                }
            }
        }
    }


}
