/*
 * Lets the user draw a signature, saves the drawing as an image, uploads it and then submits the
 * certification request. The data and observers are set up in initData, which also loads existing
 * certification info; if that info has a signature, the drawing pad is swapped for the stored
 * image. Confirm either submits straight away when a stored signature is showing, or saves and
 * uploads the drawing. A value on resourceUpload leads to certificationByAssistant, and a value on
 * certification opens the status screen. certificationUpload carries the request fields across
 * these steps.
 */
package com.galtarel.mine.ui.sign

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.orhanobut.logger.Logger
import com.galtarel.base.base.BaseApplication
import com.galtarel.common.activity.KMyActivity
import unnamed.TakePhotoUtil
import com.galtarel.common.views.click.CImageView
import com.galtarel.common.views.click.CTextView
import com.galtarel.common.views.sign.LinePathView
import com.galtarel.mine.entity.request.CertificationUploadDTO
import com.galtarel.mine.entity.response.FileUploadDTO
import com.galtarel.mine.viewmodel.CertificationViewModel
import java.io.IOException
import unnamed.ImageLoader
import com.galtarel.mine.R
import unnamed.ToastUtils
import unnamed.ViewUtils
import unnamed.onClick

@Route(path = "/mine/SignatureActivity")
class SignatureActivity :KMyActivity(R.layout.mine_activity_signature), LinePathView.SignCallBack {
    private var photoUtil: TakePhotoUtil? = null
    /**
     * Request body submitted by identifyUpload; this class only ever sets its signature, from the
     * loaded doc info.
     */
    private var certificationUpload = CertificationUploadDTO()
    private val viewModel: CertificationViewModel by lazy {
        ViewModelProvider(this).get(CertificationViewModel::class.java)
    }
    /**
     * Called by LinePathView: the tip text and example are hidden while the pad reports a touch
     * and shown again otherwise.
     */
    override fun signStatus(isTouched: Boolean) {
      if (isTouched){
          ViewUtils.invisible(findViewById<TextView> (R.id.tvSignTips))
          ViewUtils.invisible(findViewById<LinearLayout> (R.id.llExample))
      }else{
          ViewUtils.visible(findViewById<TextView> (R.id.tvSignTips))
          ViewUtils.visible(findViewById<LinearLayout> (R.id.llExample))
      }
    }

    /**
     * 设置签名笔样式
     */
    private fun setupPaintView() {
        // photoUtil is only created here, so every photoUtil!! below relies on initView having
        // called this first; Rewrite creates a fresh one.
        photoUtil = TakePhotoUtil(this, null, false)
        ViewUtils.visible(findViewById<LinePathView>(R.id.lpvmPathView))
        ViewUtils.gone(findViewById<FrameLayout>(R.id.flSignature))
        findViewById<LinePathView>(R.id.lpvmPathView).clear()
        findViewById<LinePathView>(R.id.lpvmPathView).setPaintWidth(10)
        findViewById<LinePathView>(R.id.lpvmPathView).setPenColor(Color.BLACK)
    }

    /**
     * 保存签名
     */
    private fun savePaint() {
        // A visible flSignature means a stored signature is on screen, so nothing new is saved;
        // identifyUpload ignores its argument, so an empty FileUploadDTO is enough.
        if (findViewById<FrameLayout>(R.id.flSignature).visibility == View.VISIBLE) {
            identifyUpload(FileUploadDTO())
        }else{
            // An untouched pad has nothing to save, so the user only gets a toast.
            if (findViewById<LinePathView>(R.id.lpvmPathView).touched) {
                try {
                    Logger.e("保存图片地址=" + photoUtil!!.imagePath())
                    findViewById<LinePathView>(R.id.lpvmPathView).save(
                            photoUtil!!.imagePath(), false,
                            10
                    )
                    // The saved picture is uploaded as the signature (type 5); the upload result
                    // then submits it.
                    viewModel.identifyUploadWithLoading(photoUtil!!.imagePath(), 5, 1, certificationUpload)
                } catch (e: IOException) {
                    // On a failed save the upload is not started and the user sees no message.
                    e.printStackTrace()
                }

            } else {
                ToastUtils.show(
                        BaseApplication.getInstance(),
                        resources.getString(R.string.mine_please_enter_your_signature_first)
                )
            }
        }

    }

    /**
     * 显示签名
     */
    private fun showPaint() {
        ViewUtils.gone(findViewById<LinePathView>(R.id.lpvmPathView))
        ViewUtils.visible(findViewById<FrameLayout>(R.id.flSignature))
        ImageLoader.loadImage(
                photoUtil!!.imagePath(),
                findViewById<ImageView>(R.id.ivSignature)
        )
    }

    override fun initData() {
        // Observers are registered before loadCertificationDocInfo starts the load below.
        viewModel.resourceUpload.observe(this, {
            identifyUpload(it)
        })
        viewModel.certification.observe(this, {
            openCertificationStatus(it)
        })

        viewModel.certificationDocInfo.observe(this,Observer{
            showCertificationDoc(it)
        })
        viewModel.loadCertificationDocInfo()
    }

    override fun initView() {
        setupPaintView()
        findViewById<CTextView>(R.id.ctvRewrite).onClick {
            setupPaintView()
        }
        findViewById<CTextView>(R.id.ctvConfirm).onClick {
            savePaint()
        }
        findViewById<CImageView>(R.id.civ_back).onClick {
            finish()
        }
        findViewById<LinePathView>(R.id.lpvmPathView).setCallBack(this)
    }


    private fun showHasLoadData(data: CertificationUploadDTO?) {
        data?.let {
            // A null data or empty signature leaves the drawing pad in place.
            if (!TextUtils.isEmpty(it.signature)) {
                ViewUtils.gone(findViewById<LinePathView>(R.id.lpvmPathView))
                ViewUtils.visible(findViewById<FrameLayout>(R.id.flSignature))
                ImageLoader.loadImage(
                        it.signature,
                        findViewById<ImageView>(R.id.ivSignature)
                )
                // Copying the stored URL lets a later confirm submit it without redrawing.
                certificationUpload.signature = data.signature
            }
        }

    }

    /**
     * 获取证件信息
     */
    private fun showCertificationDoc(data: CertificationUploadDTO?) {
        showHasLoadData(data)
    }


    private fun openCertificationStatus(result: String) {
        // The result string is not read; every certification value opens the status screen with
        // status 1.
        ARouter.getInstance().build("/mine/CertificationStatusActivity").withInt("status", 1).navigation()
    }

    private fun identifyUpload(data: FileUploadDTO) {
        // Submits certificationUpload as it stands; the upload result passed in is not read here.
        viewModel.certificationByAssistant(certificationUpload)
    }

}
