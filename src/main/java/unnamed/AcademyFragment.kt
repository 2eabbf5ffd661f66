/*
 * Hosts the academy web page in a bridge-enabled WebView and connects it to native sharing, page
 * navigation and app-wide reload events. The page URL is built once, at construction, from the
 * stored Authorization token. initView then configures the WebView, loads that URL and registers
 * the JavaScript handlers. Two RxBus subscriptions reload the page when a reload event arrives or
 * the network comes back, and they stay active until onDestroy. Links the page asks to open go to
 * a separate activity, and carry the token only when they point at the academy page's own scheme
 * and host.
 */
package unnamed

import android.net.Uri
import android.text.TextUtils
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb
import com.galtarel.common.entity.OpenPageDTO
import com.galtarel.common.entity.ShareContentDTO
import com.galtarel.common.event.AcademyReloadEvent
import com.galtarel.common.event.NetWorkEvent
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

@Route(path = "/academy/Academy")
class AcademyFragment : KMyFragment(R.layout.academy_fragment_academy) {
    /**
     * These subscription handles are kept so that onDestroy can release both subscriptions.
     */
    private var mNetWorkEvent: Disposable? = null
    private var mAcademyReloadEvent: Disposable? = null
    private var loadUrl: String = ""
    private var isFirst: Boolean = false

    init {
        val mmkv = MmkvHelper.getInstance()
        // The token is read only once, here, so a token stored later is not used until a new
        // fragment is created. isAcademyUrl also treats this string as the reference scheme and
        // host.
        loadUrl = "https://academy.example/cmsd/?token=" + mmkv.mmkv.decodeString("Authorization")
        isFirst = true
    }

    override fun initData() {
        // the token stays out of the log
        Logger.e("loadUrl=${loadUrl.substringBefore("?token=")}")
    }

    /**
     * Order matters: the settings and the chrome client are applied before loadUrl, so the first
     * load already runs with JavaScript, DOM storage and the custom user agent.
     */
    override fun initView() {
        registEvent()
        initWebView()

        view?.findViewById<BridgeWebView>(R.id.bwView)?.loadUrl(loadUrl)

        initFunction()
    }
    private fun registEvent(){
        mNetWorkEvent = RxBus.getInstance().toObservable(NetWorkEvent::class.java)
                .subscribe(object : Consumer<NetWorkEvent> {
                    override fun accept(netWorkEvent: NetWorkEvent) {
                        Logger.e("网络回复刷新")
                        // Only a status of true triggers a reload; false and null are both
                        // ignored, because the comparison with true fails for each.
                        if (netWorkEvent.status == true) {
                            // The safe call skips the reload when the fragment has no view, as
                            // between onDestroyView and onDestroy, while the subscription is still
                            // active.
                            view?.findViewById<BridgeWebView>(R.id.bwView)?.reload()
                        }
                    }
                })
        mAcademyReloadEvent = RxBus.getInstance().toObservable(AcademyReloadEvent::class.java)
                .subscribe(object : Consumer<AcademyReloadEvent> {
                    override fun accept(academyReloadEvent: AcademyReloadEvent) {
                        view?.findViewById<BridgeWebView>(R.id.bwView)?.reload()
                    }
                })
    }
    class GeolocationChromeClient : WebChromeClient() {
        override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
            super.onGeolocationPermissionsShowPrompt(origin, callback)
            callback!!.invoke(origin, true, false)
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }
    private fun initWebView(){
        requireView().findViewById<BridgeWebView>(R.id.bwView).settings.javaScriptEnabled = true
        requireView().findViewById<BridgeWebView>(R.id.bwView).settings.domStorageEnabled = true
        requireView().findViewById<BridgeWebView>(R.id.bwView).settings.userAgentString = "CLINICAPP_DOCTOR_ANDROID";
        // The academy page asks the user before it gets the location, as the other web pages do.
        requireView().findViewById<BridgeWebView>(R.id.bwView).webChromeClient = com.galtarel.main.ui.GeolocationChromeClient(requireActivity());
    }
    private fun initFunction(){
        //分享
        view?.findViewById<BridgeWebView>(R.id.bwView)?.registerHandler("share",
                object : BridgeHandler {
                    override fun handler(data: String, function: CallBackFunction?) {
                        Logger.e("data=$data")
                        val mShareContentDTO = Gson().fromJson(data, ShareContentDTO::class.java)
                        // The dialog opens only for type 0 with a non-empty path, title and
                        // description. Any other payload, including one that Gson turns into null,
                        // is dropped silently, and the JavaScript callback is never answered.
                        if (mShareContentDTO != null && mShareContentDTO.type != null && mShareContentDTO.type == 0 && !TextUtils.isEmpty(mShareContentDTO.params.sharePath) && !TextUtils.isEmpty(
                                        mShareContentDTO.params.title) && !TextUtils.isEmpty(
                                        mShareContentDTO.params.shareDescription)) {
                            showShareDialog(mShareContentDTO.params.sharePath, mShareContentDTO.params.title, mShareContentDTO.params.shareDescription)
                        }
                    }
                })
        //跳转
        view?.findViewById<BridgeWebView>(R.id.bwView)?.registerHandler("openPage",
                object : BridgeHandler {
                    override fun handler(data: String, function: CallBackFunction?) {
                        Logger.e("data=$data")
                        val mDTO = Gson().fromJson(data, OpenPageDTO::class.java)
                        if (mDTO != null){
                            val mmkv = MmkvHelper.getInstance()
                            // The token is appended only for links on the academy page's own
                            // scheme and host, so it is not sent to other sites. Any other URL
                            // passes through unchanged.
                            val commonUrl = if (isAcademyUrl(mDTO.params.url)) {
                                mDTO.params.url + "?token=" + mmkv.mmkv.decodeString("Authorization")
                            } else {
                                mDTO.params.url
                            }
                            ARouter.getInstance().build("/main/ProtocolActivity").withInt("protocolTypeInt", 4)
                                    .withString("commonUrl", commonUrl)
                                    .withString("commonTitle", resources.getString(R.string.academy_knowledge))
                                    .navigation()
                        }
                    }
                })
    }
    private fun isAcademyUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val target = Uri.parse(url)
        val base = Uri.parse(loadUrl)
        val host = target.host ?: return false
        return target.scheme.equals(base.scheme, ignoreCase = true) && host.equals(base.host, ignoreCase = true)
    }
    /**
     * The three fields have already been checked as non-empty by the share handler.
     * requireActivity throws if the fragment is detached, so this must run while it is attached.
     */
    private fun showShareDialog(sharePath: String, title: String, shareDescription: String) {
        ShareDialog.ShareDialogBuilder(requireActivity())
                .setSharePath(sharePath)
                .setTitle(title)
                .setDescription(shareDescription)
                .show()
    }
    private fun shareWX(sharePath: String, title: String, shareDescription: String){
        Logger.e("开始分享")
        var web = UMWeb(sharePath)
        web.title = title
        web.description = shareDescription
        ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).share();
    }
    /**
     * The subscriptions are released here rather than in onDestroyView, so they stay active across
     * view recreation; their handlers cope with a missing view through safe calls.
     */
    override fun onDestroy() {
        super.onDestroy()
        dispose(mNetWorkEvent)
        dispose(mAcademyReloadEvent)
    }

    override fun onDestroyView() {
        // the view, and the WebView with it, is gone by onDestroy
        view?.findViewById<BridgeWebView>(R.id.bwView)?.destroy()
        super.onDestroyView()
    }

}
