/*
 * Welcome screen that shows three guide images in a ViewPager and, 500 ms after initView, opens a
 * privacy dialog through a handler message. Accepting the dialog initializes the app, stores
 * firstOpen as false, asks for READ_PHONE_STATE and prefetches phone info for one-key login.
 * Tapping llLogin starts one-key login; a token returned with code 1000 goes to the view model,
 * whose mLoginDTO result, observed in initData, either stores the login and opens the main page or
 * sends the user to the login page. Every exit path (login page, main page, dialog code 3)
 * finishes this activity.
 */
package com.galtarel.main.ui.guide

import android.Manifest
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.galtarel.base.base.BaseApplication
import com.galtarel.common.activity.KMyActivity
import com.galtarel.common.views.ResizableImageView
import com.galtarel.main.entity.response.LoginDTO
import com.galtarel.main.viewmodel.OneClickLogin
import java.lang.ref.WeakReference
import java.util.ArrayList
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.AppInitializer
import unnamed.GuidePagerAdapter
import unnamed.MmkvHelper
import unnamed.OpenLoginAuthListener
import unnamed.OneKeyLoginListener
import androidx.lifecycle.Observer
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import unnamed.OneKeyLoginHelper
import unnamed.LoginAuthConfig
import unnamed.PrivacyDialog
import unnamed.R
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.ScreenUtils
import unnamed.PhoneInfoListener
import unnamed.ToastUtils
import androidx.lifecycle.ViewModelProvider
import unnamed.onClick

/**
 * @desc 欢迎页
 */
@Route(path = "/main/GuideActivity")
class GuideActivity : KMyActivity(R.layout.main_activity_guide) {

    /**
     * The handler holds only a weak reference to the activity, and onDestroy drops its pending
     * messages, so a queued message does not keep a destroyed activity reachable.
     */
    private val handler: Handler = WithoutLeakHandler(this)

    /**
     * Created on first use, which is the observer registration in initData.
     */
    private val viewModel: OneClickLogin by lazy{
        ViewModelProvider(this).get(OneClickLogin::class.java)
    }

    /**
     * Built once, on the first showPrivacyDialog call. Code 3 closes the screen, code 4 runs the
     * accept steps, and codes 1 and 2 open ProtocolActivity with that same number as
     * protocolTypeInt.
     */
    private val privacyDialog : PrivacyDialog.Builder by lazy{
        PrivacyDialog.Builder(getActivity())
            .setListener(object : PrivacyDialog.OnButtonClickListener {
                override fun onClick(actionCode: Int) {
                    when (actionCode) {
                        3 -> finish()
                        4 -> {
                            AppInitializer.getInstance().init(BaseApplication.getInstance())
                            // firstOpen is written only after the init call returns, so an
                            // exception from init leaves the flag unwritten.
                            MmkvHelper.getInstance().getMmkv().encode("firstOpen", false)
                            readPhoneStatePermissions()
                        }
                        1 -> ARouter.getInstance().build("/main/ProtocolActivity")
                            .withInt("protocolTypeInt", 1).navigation()
                        2 -> ARouter.getInstance().build("/main/ProtocolActivity")
                            .withInt("protocolTypeInt", 2).navigation()
                    }
                }
            })
    }

    /**
     * EasyPermissions calls this method again once request 1110 is granted, so getPhoneInfoSDK is
     * reached either at once or right after the grant.
     */
    @AfterPermissionGranted(1110)
    private fun readPhoneStatePermissions() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            getPhoneInfoSDK()
        } else {
            EasyPermissions.requestPermissions(this,
                "获取手机状态", 1110,
                Manifest.permission.READ_PHONE_STATE)
        }
    }

    private fun getPhoneInfoSDK(){
        // The callback ignores both values; the call only starts the phone info lookup.
        OneKeyLoginHelper.getInstance().getPhoneInfo(PhoneInfoListener { _, _ -> })
    }

    private fun initViewPagerData() {
        val mList =
            ArrayList<View>()
        val inflater = LayoutInflater.from(this)
        val deviceWidth =
            ScreenUtils.getScreenWidth(this)
        val deviceHeight =
            ScreenUtils.getScreenHeight(this)
        val guidePage1 =
            inflater.inflate(R.layout.main_item_guide, null) as ResizableImageView
        val guidePage2 =
             inflater.inflate(R.layout.main_item_guide, null) as ResizableImageView
        val guidePage3 =
            inflater.inflate(R.layout.main_item_guide, null) as ResizableImageView
        // The 1f factor forces float division, since integer division would give 0. For example,
        // 1080x2376 gives about 0.4545, below 0.5625, so the taller images are used, while
        // 720x1280 gives exactly 0.5625 and uses the 720_1280 set.
        if (deviceWidth * 1f / deviceHeight < 0.5625f) {
            Logger.e("超过720-1280")
            guidePage1.setImageResource(R.mipmap.main_launch_1080_2376_2)
            guidePage2.setImageResource(R.mipmap.main_launch_1080_2376_3)
            guidePage3.setImageResource(R.mipmap.main_launch_1080_2376_4)
        } else {
            Logger.e("使用720-1280")
            guidePage1.setImageResource(R.mipmap.main_launch_720_1280_2)
            guidePage2.setImageResource(R.mipmap.main_launch_720_1280_3)
            guidePage3.setImageResource(R.mipmap.main_launch_720_1280_4)
        }
        mList.add(guidePage1)
        mList.add(guidePage2)
        mList.add(guidePage3)
        // The adapter gets the pages in the order they were added.
        findViewById<ViewPager>(R.id.vpGuide).adapter=GuidePagerAdapter(mList)
    }

    companion object {
        /**
         * The what value of the delayed message that shows the privacy dialog.
         */
        const val COUNTDOWN_CODE = 100

        internal class WithoutLeakHandler constructor(activity: GuideActivity) : Handler() {
            private var activityRef: WeakReference<GuideActivity>? = null

            init {
                activityRef = WeakReference(activity)
            }

            override fun handleMessage(msg: Message) {
                // A cleared reference means the activity is gone, so the message is dropped.
                if (activityRef!!.get() == null) {
                    return
                }
                val activity = activityRef!!.get()
                // Any other what value is ignored.
                when (msg.what) {
                    COUNTDOWN_CODE ->  //显示隐私协议弹框
                        activity!!.showPrivacyDialog()
                }
            }
        }
    }

    /**
     * 显示隐私协议弹框
     */
    private fun showPrivacyDialog() {
        privacyDialog.show()
    }

    /**
     * 一键登录，失败时进入登录页
     */
    private fun openLoginActivity() {
        OneKeyLoginHelper.getInstance().setAuthThemeConfig(LoginAuthConfig.getUiConfig(this), null)
        // In the first listener, code 1000 does nothing and any other code opens the login page
        // with no toast. The catch calls toLogin(false) once more.
        OneKeyLoginHelper.getInstance().openLoginAuth(true, OpenLoginAuthListener { code, result ->
            if (code == 1000) {
                return@OpenLoginAuthListener
            } else {
                try {
                    toLogin(false)
                } catch (e: Exception) {
                    e.printStackTrace()
                    toLogin(false)
                }
            }
        }, OneKeyLoginListener { code, result ->
            try {
                Logger.e("code=$code---result$result")
                if (code == 1000) {
                    val mLoginDTO: LoginDTO =
                        Gson().fromJson<LoginDTO>(result, LoginDTO::class.java)
                    // The outcome comes back through mLoginDTO, which initData observes.
                    viewModel.flashMobileLogin(mLoginDTO.token)
                } else {
                    toLogin(true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                toLogin(true)
            }
        })
    }

    /**
     * 进入登录页
     * @param showError 为true时先提示一键登录失败
     */
    private fun toLogin(showError: Boolean) {
        // Only the one-key failure paths pass true. The plain dismissal path passes false.
        if (showError) {
            ToastUtils.show(BaseApplication.getInstance(),resources.getString(R.string.main_one_keylogin_error))
        }
        ARouter.getInstance().build("/mine/LoginActivity").navigation()
        // Finishing removes the guide screen from the back stack, so pressing back from the login
        // page does not return here.
        finish()
        return
    }

    override fun initData() {
        // Each LoginDTO emitted while this activity is active stores the token and opens the main
        // page; a failed exchange (null) opens the login page.
        viewModel.mLoginDTO.observe(this,object : Observer<LoginDTO?> {
            override fun onChanged(t: LoginDTO?) {
                if (t == null) toLogin(true) else flashMobileLogin(t)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears a COUNTDOWN_CODE message still pending, so the dialog is not shown after destroy.
        handler.removeCallbacksAndMessages(null)
    }

    override fun initView() {
        initViewPagerData()
        val llLogin=findViewById<LinearLayout>(R.id.llLogin)
        llLogin.onClick {
            openLoginActivity()
        }
        // The privacy dialog appears 500 ms after the views are set up.
        handler.sendEmptyMessageDelayed(COUNTDOWN_CODE, 500)
    }

    private fun flashMobileLogin(mLoginDTO: LoginDTO){
        // The token is saved under "Authorization" and the new-user flag under "newUser" before
        // the main page opens.
        MmkvHelper.getInstance().getMmkv().encode("Authorization",mLoginDTO.token)
        MmkvHelper.getInstance().getMmkv().encode("newUser",mLoginDTO.isNewUser)
        ARouter.getInstance().build("/main/MainActivity")
            .navigation()
        finish()
    }
}
