/*
 * Splash screen that decides where the app starts. On first launch it opens the guide screen.
 * Otherwise it initialises the SDK wrapper and waits 2000 ms through WeakActivityHandler. After
 * the wait it either opens the main screen, when a stored Authorization token exists, or opens the
 * one-key login authorisation page. The token from that page goes to
 * OneClickLogin.flashMobileLogin, and its result on mLoginDTO either saves the login and opens the
 * main screen or falls back to the login screen.
 */
package com.galtarel.main.ui.launch

import android.Manifest
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.galtarel.base.base.BaseApplication
import com.galtarel.common.activity.KMyActivity
import com.galtarel.main.entity.response.LoginDTO
import com.galtarel.main.viewmodel.OneClickLogin
import java.lang.ref.WeakReference
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import unnamed.OneKeyLoginHelper
import unnamed.AppInitializer
import unnamed.LoginAuthConfig
import unnamed.MmkvHelper
import unnamed.OneKeyLoginListener
import unnamed.OpenLoginAuthListener
import unnamed.PhoneInfoListener
import unnamed.R
import unnamed.ToastUtils

/**
 *  @Description:    欢迎页
 */

@Route(path = "/main/SplashActivity")
class SplashActivity : KMyActivity(R.layout.main_activity_splash) {
    /**
     * Created lazily on first access, which is the observe call in initData, so the activity owns
     * the ViewModel from then on.
     */
    private val viewModel: OneClickLogin by lazy {
        ViewModelProvider(this).get(OneClickLogin::class.java)
    }
    override fun initData() {
        // The token exchange from flashMobileLogin arrives here and ends the splash screen: a
        // success opens the main screen, a failure (null) the login screen.
        viewModel.mLoginDTO.observe(this, Observer {
            if (it == null) toLogin(true) else saveLoginAndNavigate(it)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token clears every pending message. Without this, a COUNTDOWN_CODE or TOMAIN_CODE
        // message queued in initView could still navigate after the user leaves within the 2000 ms
        // wait.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Listener that discards the getPhoneInfo result. The private constructor makes the
     * companion's instance the only object, so every initSdk call reuses it.
     */
    internal class NoOpCallback private constructor() :
        PhoneInfoListener {
        override fun onResult(code: Int, result: String?) {
        }

        companion object {
            val instance: PhoneInfoListener = NoOpCallback()
        }
    }

    /**
     * The handler reaches the activity only through a WeakReference, so the delayed messages do
     * not keep a destroyed activity in memory.
     */
    var handler: Handler = WeakActivityHandler(this)

    override fun initView() {
        // decodeBool defaults to true, so a missing key counts as a first open. Nothing in this
        // file writes firstOpen.
        if (MmkvHelper.getInstance().mmkv.decodeBool("firstOpen", true)) {
            ARouter.getInstance().build("/main/GuideActivity")
                .withInt("protocolTypeInt", 2)
                .navigation()
            finish()
        } else {
            // Initialised before any OneKeyLoginHelper call that the delayed messages below can
            // trigger.
            AppInitializer.getInstance().init(BaseApplication.getInstance())

            val authToken = MmkvHelper.getInstance().mmkv.decodeString("Authorization")
            if (!TextUtils.isEmpty(authToken)) {
                Logger.i("token found")
                // A stored token skips the one-key flow entirely; after 2000 ms handleMessage
                // calls toMain.
                handler.sendEmptyMessageDelayed(TOMAIN_CODE, 2000)
            } else {
                // The permission request runs before the delay starts. The COUNTDOWN_CODE message
                // is queued whether or not permission is granted, so getPhoneInfo runs after 2000
                // ms in either case.
                readPhoneStatePermissions()
                handler.sendEmptyMessageDelayed(COUNTDOWN_CODE, 2000)
            }

        }
    }

    /**
     * 初始化sdk
     */
    private fun initSdk() {
        OneKeyLoginHelper.getInstance().getPhoneInfo(NoOpCallback.instance)
    }

    /**
     * 获取手机号
     */
    private fun getPhoneInfo() {
        // The theme has to be set before openLoginAuth so that the page opens with the
        // LoginAuthConfig layout.
        OneKeyLoginHelper.getInstance().setAuthThemeConfig(LoginAuthConfig.getUiConfig(this), null)
        //唤起授权页
        OneKeyLoginHelper.getInstance().openLoginAuth(true, object : OpenLoginAuthListener {
            override fun onResult(code: Int, result: String?) {
                try {
                    Logger.e("code=$code---vars=$result")
                    // Code 1000 means the page opened, and nothing more happens here because the
                    // login result comes through the second listener. Any other code opens the
                    // login screen without a toast.
                    if (code != 1000) {
                        toLogin(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    toLogin(false)
                }
            }
        }, object : OneKeyLoginListener {
            override fun onResult(code: Int, result: String?) {
                try {
                    Logger.e("code=$code")
                    // Only code 1000 parses the result; the token is exchanged and the outcome,
                    // success or failure, arrives via mLoginDTO. Other codes or a parse failure
                    // show the error toast and open the login screen.
                    if (code == 1000) {
                        val gson = Gson()
                        // If result is null, fromJson returns null and reading token throws. The
                        // catch below then routes to toLogin(true).
                        val loginDTO = gson.fromJson(result, LoginDTO::class.java)
                        viewModel.flashMobileLogin(loginDTO.token)
                    } else {
                        toLogin(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    toLogin(true)
                }
            }
        })
    }

    /**
     * 跳转首页
     */
    private fun toMain() {
        ARouter.getInstance().build("/main/MainActivity").navigation()
        finish()
    }

    /**
     * When showError is true, a one-key error toast is shown first. Either way the splash screen
     * finishes.
     */
    private fun toLogin(showError: Boolean) {
        if (showError) {
            // The toast uses the application context, so it stays visible after finish() closes
            // this activity.
            ToastUtils.showToast(BaseApplication.getInstance(), resources.getString(R.string.main_one_keylogin_error))
        }
        ARouter.getInstance().build("/mine/LoginActivity").navigation()
        finish()
    }

    /**
     * 读取手机状态
     */
    @AfterPermissionGranted(1110)
    private fun readPhoneStatePermissions() {
        // Through @AfterPermissionGranted(1110), EasyPermissions calls this method again once
        // request 1110 is granted, and this branch then falls to initSdk.
        if (!EasyPermissions.hasPermissions(this, *arrayOf(Manifest.permission.READ_PHONE_STATE))) {
            EasyPermissions.requestPermissions(this, "获取手机状态", 1110, Manifest.permission.READ_PHONE_STATE)
        } else {
            initSdk()
        }
    }

    /**
     *  保存登录信息 并跳转首页
     */
    private fun saveLoginAndNavigate(loginDTO: LoginDTO) {
        // The token is saved under the same key initView reads, so the next launch goes straight
        // to the main screen.
        MmkvHelper.getInstance().mmkv.encode("Authorization", loginDTO.token)
        MmkvHelper.getInstance().mmkv.encode("newUser", loginDTO.isNewUser)
        ARouter.getInstance().build("/main/MainActivity").navigation()
        finish()
    }

    companion object {
        const val COUNTDOWN_CODE = 100
        const val TOMAIN_CODE = 110
        class WeakActivityHandler(activity: SplashActivity) : Handler() {
            private val splashActivityWeakReference: WeakReference<SplashActivity> =
                WeakReference(activity)

            override fun handleMessage(msg: Message) {
                // If the activity has already been collected, the message is dropped and no
                // navigation happens.
                if (splashActivityWeakReference.get() == null) {
                    return
                }
                val activity = splashActivityWeakReference.get()
                when (msg.what) {
                    // The nested class can call the outer class's private methods because it is
                    // declared inside SplashActivity.
                    COUNTDOWN_CODE -> activity!!.getPhoneInfo()
                    TOMAIN_CODE -> activity!!.toMain()
                }
            }

        }
    }
}
