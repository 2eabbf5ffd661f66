package com.galtarel.doctorfawn

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.orhanobut.logger.Logger
import com.galtarel.base.base.BaseApplication
import com.galtarel.common.event.NetWorkEvent
import com.galtarel.common.event.SelectPicEvent

import io.reactivex.disposables.Disposable

import unnamed.AppInitializer
import unnamed.OssHolder
import unnamed.ProcessUtils
import unnamed.RxBus
import com.alibaba.android.arouter.launcher.ARouter

class AppApplication : BaseApplication(), BaseApplication.AppStatusListener {
    private val netReciver = object :BroadcastReceiver(){
        override fun onReceive(context: Context,  intent:Intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                val connectivityManager = context
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeInfo = intent
                        .getParcelableExtra<NetworkInfo>(
                                ConnectivityManager.EXTRA_NETWORK_INFO)
                if (NetworkInfo.State.CONNECTED == activeInfo.state) {
                    Logger.e("BaseApplication监听有网络")
                    RxBus.getInstance().post(NetWorkEvent(true))
                    if (checkWhetherRefreshPage(this@AppApplication)){
                        getHandler(this@AppApplication).removeMessages(getNetMonitor(this@AppApplication))
                        // Removing the pending message before posting debounces bursts of connect
                        // broadcasts, so several within one second cause a single OSS refresh.
                        getHandler(this@AppApplication).sendEmptyMessageDelayed(getNetMonitor(this@AppApplication),1000)
                    }
                } else {
                    Logger.e("BaseApplication监听无网络")
                    getHandler(this@AppApplication).removeMessages(getNetMonitor(this@AppApplication))
                }
            }
        }
    }
    /**
     * 0b01110000 is 112 and FRONT_AND_BACK_MONITOR is 0b01101110, which is 110. They must stay
     * distinct because both share mHandler and are told apart only by msg.what.
     */
    private val NET_MONITOR = 0b01110000
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                getFrontBackMonitor(this@AppApplication) -> {
                    if (isRefreshBackFront(this@AppApplication) ) {
                        Logger.e("刷新oss")
                        OssHolder.getInstance().refresh()
                    }else {
                        Logger.e("不刷新")
                        setRefreshBackFront(this@AppApplication,!isRefreshBackFront(this@AppApplication))
                    }
                }
                getNetMonitor(this@AppApplication) -> {
                    OssHolder.getInstance().refresh()
                }
            }

        }
    }
    private var selectPicSubscription: Disposable? = null
    private val FRONT_AND_BACK_MONITOR = 0b01101110
    private var refreshBackFront = true

    override fun onCreate() {
        super.onCreate()
        setDebug(false)
        AppInitializer.getInstance().init(this)
        // The listener, receiver and RxBus subscription are set up only in the main process, so
        // other processes never register them.
        if (ProcessUtils.isMainProcess(BaseApplication.getInstance())) {
            setAppStatusListener(this)
            registNetReceiver()
            registEvent()
        }

    }
    override fun onTerminate() {
        super.onTerminate()
        ARouter.getInstance().destroy()
    }
    private fun registEvent() {
        selectPicSubscription = RxBus.getInstance().toObservable(SelectPicEvent::class.java)
            .subscribe{
                Logger.e("收到相机和照片回调")
                // Returning from the camera or gallery brings the app to the foreground. This flag
                // makes that return skip the OSS refresh.
                setRefreshBackFront(this@AppApplication,false)
            }
    }

    private fun registNetReceiver(){
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(netReciver, intentFilter)
    }

    override fun onAppBackground() {
        Logger.e("显示后台")
        // This cancels a refresh still waiting from onFront, so going back to the background
        // within one second triggers none.
        mHandler.removeMessages(FRONT_AND_BACK_MONITOR)
    }

    override fun onAppForeground() {
        Logger.e("显示前台")
        if (whetherRefreshPage()) {
            mHandler.removeMessages(FRONT_AND_BACK_MONITOR)
            mHandler.sendEmptyMessageDelayed(FRONT_AND_BACK_MONITOR, 1000)
        }
    }

    // No refresh while the splash, guide or login screen is on top
    private fun whetherRefreshPage():Boolean {
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val runningTaskInfo = am.getRunningTasks(1);
        // An empty or null task list allows the refresh. Names are matched by substring, so any
        // class containing these words is excluded.
        if (runningTaskInfo!=null && runningTaskInfo.isNotEmpty()){
            val cn = runningTaskInfo.get(0).topActivity
            Logger.e(cn!!.className)
            if (!(cn.className.contains("SplashActivity")) && !(cn.className.contains("GuideActivity"))
                && !(cn.className.contains("LoginActivity"))
            ){
                return true
            }
            return false
        }
        return true
    }

    private fun getNetMonitor(application: AppApplication): Int {
        return application.NET_MONITOR
    }

    private fun getHandler(application: AppApplication): Handler {
        return application.mHandler
    }

    private fun getFrontBackMonitor(application: AppApplication): Int {
        return application.FRONT_AND_BACK_MONITOR
    }

    private fun isRefreshBackFront(application: AppApplication): Boolean {
        return application.refreshBackFront
    }

    private fun frontBackSwitchRefresh(context:Context):Boolean{
        val am = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val runningTaskInfo = am.getRunningTasks(1);
        if (runningTaskInfo!=null && runningTaskInfo.isNotEmpty()){
            val cn = runningTaskInfo.get(0).topActivity
            Logger.e(cn!!.className)
            if (!(cn.className.contains("ListAlbumPickerActivity")) && !(cn.className.contains("CaptureActivity"))
                && !(cn.className.contains("Camera"))
                && !(cn.className.contains("PickGalleryActivity"))
                && !(cn.className.contains("Gallery"))
                && !(cn.className.contains("Pick"))
                && !(cn.className.contains("Media"))
            ){
                return true
            }
            return false
        }
        return true
    }

    private fun setRefreshBackFront(application: AppApplication, refresh: Boolean) {
        application.refreshBackFront = refresh
    }

    private fun checkWhetherRefreshPage(application: AppApplication): Boolean {
        return application.whetherRefreshPage()
    }


}
