/*
 * Shows a web page in a bridge-enabled WebView, with the title and address chosen from the
 * autowired protocolTypeInt, commonUrl and commonTitle. initView configures the view, sets up the
 * back button and the title bar's visibility, and subscribes to network events that reload the
 * page. initData picks the page by type and, for type 4 only, registers page-callable handlers for
 * sharing, orientation and a main-view reload. onDestroy destroys the WebView and releases the
 * network subscription.
 */
package com.galtarel.main.ui

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb
import com.galtarel.common.activity.KMyActivity
import com.galtarel.common.entity.ShareContentDTO
import com.galtarel.common.event.NetWorkEvent
import com.galtarel.main.R
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.main_activity_protocol.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import unnamed.RxBus
import unnamed.ShareDialog

@Route(path = "/main/ProtocolActivity")
class ProtocolActivity : KMyActivity(R.layout.main_activity_protocol) {

    /**
     * Selects the page in initData: 1 and 2 load fixed pages with resource titles, and 3 and 4 use
     * commonUrl and commonTitle. The default 0 matches no branch, so nothing is loaded.
     */
    @JvmField
    @Autowired
    var protocolTypeInt = 0

    @JvmField
    @Autowired
    var commonUrl = ""

    @JvmField
    @Autowired
    var commonTitle = ""

    /**
     * Kept so that onDestroy can release the listener. It stays null until registerNetworkListener
     * runs.
     */
    private var networkSubscription: Disposable? = null

    /**
     * 注册网络监听事件
     */
    private fun registerNetworkListener() {
        networkSubscription = RxBus.getInstance().toObservable(NetWorkEvent::class.java)
            .subscribe(Consumer<NetWorkEvent> {
                // Only events with a true status trigger a reload, so the page refreshes when the
                // network comes back. Events with a false status are ignored.
                if (it.status) {
                    bwView?.reload()
                }
            })
    }

    override fun initData() {
        when (protocolTypeInt) {
            1 -> {
                tvTitle.text =
                    resources.getString(R.string.common_doctor_user_registration_service_agreement)
                bwView.loadUrl("https://app.example/register.html")
            }
            2 -> {
                tvTitle.text =
                    resources.getString(R.string.common_privacy_policy)
                bwView.loadUrl("https://app.example/yinsi.html")
            }
            3 -> {
                Logger.e("commonUrl=$commonUrl")
                // Empty values are skipped: an empty title keeps the layout's title text, and an
                // empty commonUrl loads nothing.
                if (!TextUtils.isEmpty(commonTitle)) {
                    tvTitle.text = commonTitle
                }
                if (!TextUtils.isEmpty(commonUrl)) {
                    bwView.loadUrl(commonUrl)
                }
            }
            4 -> {
                Logger.e("commonUrl=$commonUrl")
                if (!TextUtils.isEmpty(commonTitle)) {
                    tvTitle.text = commonTitle
                }
                if (!TextUtils.isEmpty(commonUrl)) {
                    bwView.loadUrl(commonUrl)
                }
                // Only type 4 exposes these named handlers to the page.
                registerBridgeHandlers()
            }
        }
    }

    /**
     * 注册方法回调
     *
     */
    private fun registerBridgeHandlers() {
        bwView.registerHandler("share", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                Logger.e("data=$data")
                // Gson returns null for null or empty data, which the check below handles.
                // Malformed JSON throws instead.
                val shareDtoObject = Gson().fromJson(data, ShareContentDTO::class.java)
                // Only type 0 with a non-empty path, title and description opens the share dialog.
                // Anything else is dropped, and the page callback is never invoked, so the page
                // gets no reply.
                if (shareDtoObject != null && shareDtoObject.type == 0) {
                    if (!TextUtils.isEmpty(shareDtoObject.params.sharePath) && !TextUtils.isEmpty(
                            shareDtoObject.params.title
                        ) && !TextUtils.isEmpty(shareDtoObject.params.shareDescription)
                    ) {
                        showShareDialog(
                            shareDtoObject.params.sharePath,
                            shareDtoObject.params.title,
                            shareDtoObject.params.shareDescription
                        )
                    }
                }
            }
        })
        bwView.registerHandler("toFullScreen", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                Logger.e("toFullScreen=$data")
                // Locks the screen to landscape, in which the title bar is hidden.
                toFullScreen()
            }
        })
        bwView.registerHandler("toPortraitScreen", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                Logger.e("toPortraitScreen=$data")
                toPortraitScreen()
            }
        })
        // One shared singleton serves every registration, since the handler keeps no per-page
        // state.
        bwView.registerHandler("reloadMainView", ReloadMainViewHandler.instance)
    }


    /**
     * 配置webView
     */
    private fun configureWebView() {
        bwView.settings.javaScriptEnabled = true
        bwView.settings.domStorageEnabled = true
        // Replaces the whole default user agent with a fixed string, so pages see this value
        // instead of the usual one.
        bwView.settings.userAgentString = "EXAMPLE_DOCTOR_ANDROID"
        bwView.setDefaultHandler(DefaultHandler())
        // The check is strictly above LOLLIPOP, so API 21 keeps the WebView's default. Newer
        // versions block insecure content on secure pages.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            bwView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        bwView.settings.blockNetworkImage = false
        // Geolocation requests from the page go to GeolocationChromeClient, which asks the user
        // before granting access.
        bwView.webChromeClient = GeolocationChromeClient(this)
        // The bridge client is bound to bwView so that registered handlers receive page messages.
        // Its overrides add nothing beyond the base behaviour.
        val bridgeClient = object : BridgeWebViewClient(bwView) {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

        }
        bwView.webViewClient = bridgeClient
    }

    override fun initView() {
        Logger.e("initView")
        /**
         * 注册网络监听事件
         */
        registerNetworkListener()
        configureWebView()
        civBack.onClick {
            // Back steps through the WebView's history first, and closes the activity only when
            // there is no earlier page.
            if (bwView.canGoBack()) {
                bwView.goBack()
            } else {
                finish()
            }
        }
        // Sets the title bar for the orientation at start-up, because onConfigurationChanged
        // covers only later changes. Any other orientation value leaves the layout's visibility as
        // it is.
        val conf: Configuration = resources.configuration
        if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            llTitleBar.visibility = View.GONE
        } else if (conf.orientation == Configuration.ORIENTATION_PORTRAIT) {
            llTitleBar.visibility = View.VISIBLE
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Mirrors initView: portrait shows the title bar, and landscape hides it so the page fills
        // the screen. Other orientation values change nothing.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                Logger.e("竖屏")
                llTitleBar.visibility = View.VISIBLE
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                Logger.e("横屏")
                llTitleBar.visibility = View.GONE
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed first, and then the subscription is passed to unSubscribeRxBus
        // so that network events stop triggering reloads.
        bwView?.destroy()
        /**
         * 解注册rxbus
         */
        unSubscribeRxBus(networkSubscription)
    }


    private fun showShareDialog(sharePath: String, title: String, shareDescription: String) {
        ShareDialog.ShareDialogBuilder(getActivity()).setSharePath(sharePath)
            .setTitle(title)
            .setDescription(shareDescription)
            .show()
    }

    /**
     * 分享给朋友
     * sharePath 分享链接
     * title 分享标题
     * shareDescription 分享描述
     */
    private fun shareWX(sharePath: String, title: String, shareDescription: String) {
        Logger.e("开始分享")
        val web = UMWeb(sharePath)
        //分享链接标题
        web.title = title
        //分享链接描述
        web.description = shareDescription
        ShareAction(getActivity())
            .setPlatform(SHARE_MEDIA.WEIXIN)
            .withMedia(web)
            .share()
    }

    /**
     * 恢复默认屏幕方向
     */
    private fun toPortraitScreen() {
        // UNSPECIFIED lets the system choose the orientation again instead of forcing portrait,
        // which undoes the landscape lock set by toFullScreen.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * 设置横屏
     */
    private fun toFullScreen() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

}
