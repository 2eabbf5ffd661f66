/*
 * Configures the main module in three startup hooks. onInitAhead registers the application, builds
 * the shared HTTP client with common headers, a clientType parameter, 15-second timeouts, one
 * retry, request and response interceptors and no cache, then registers page-state callbacks with
 * loading as the default and initializes the util library. onInitAfterAuthorization starts crash
 * reporting in the main process and then the one-key login SDK. onInitLow and signOut do nothing,
 * and all four hooks return false.
 */
package com.galtarel.main.init;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.galtarel.base.base.BaseApplication;
import com.galtarel.network.cache.model.CacheMode;
import com.galtarel.network.model.HttpHeaders;
import com.galtarel.network.model.HttpParams;
import com.kingja.loadsir.core.LoadSir;

import unnamed.ApplicationHolder;
import unnamed.DeviceInfoUtils;
import unnamed.EmptyCallback;
import unnamed.ErrorCallback;
import unnamed.HttpManager;
import unnamed.InitListener;
import unnamed.LoadingCallback;
import unnamed.ModuleInit;
import unnamed.OneKeyLoginHelper;
import unnamed.ProcessUtils;
import unnamed.RequestInterceptor;
import unnamed.ResponseInterceptor;
import unnamed.TimeoutCallback;

public class MainModuleInit implements ModuleInit {

    @Override
    public boolean onInitAhead(BaseApplication application) {
        ApplicationHolder.init(application);
        // HttpManager.init runs before any getInstance() call in this method.
        HttpManager.init(application);
        HttpManager.getInstance().debug("PRETTY_LOGGER",true);
        HttpParams params = new HttpParams();
        // Added to every request as a common parameter, so each call carries clientType 1.
        params.put("clientType","1");
        HttpHeaders httpHeaders = new HttpHeaders();
        // The version name is read once here, so the header keeps the same value for the rest of
        // the process.
        httpHeaders.put("app_version", DeviceInfoUtils.Companion.getInstance().getVersionName(BaseApplication.getInstance()));
        httpHeaders.put("platformType", "Android");

        HttpManager.getInstance().setBaseUrl("https://api.example/app/")                            //设置BASE_URL地址
                .setConnectTimeout(15000L)                                //设置全局连接超时时间，单位毫秒
                .setReadTimeout(15000L)                            //设置全局读取超时时间，单位毫秒
                .setWriteTimeout(15000L)
                .setRetryCount(1)                                    //超时重试次数
                .addCommonHeaders(httpHeaders)
                .addInterceptor(new RequestInterceptor())
                .setCacheMode(CacheMode.NO_CACHE)                    //设置缓存模式
                .addCommonParams(params)
                .addResponseInterceptor(new ResponseInterceptor());
        // 注册页面状态回调，默认显示加载状态
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new TimeoutCallback())
                .setDefaultCallback(LoadingCallback.class).commit();
        Utils.init(application);
        Logger.i("main组件初始化完成 -- onInitAhead");

        // Returns false, as every hook in this class does.
        return false;
    }

    @Override
    public boolean onInitLow(BaseApplication application) {
        return false;
    }

    @Override
    public boolean onInitAfterAuthorization(BaseApplication application) {
        initBugly(application);
        // Debug mode is switched on unconditionally and before initShanyanSDK, so it is already in
        // effect when the SDK starts.
        OneKeyLoginHelper.getInstance().setDebug(true);
        initShanyanSDK(application);
        return false;
    }

    @Override
    public boolean signOut(BaseApplication application) {
        return false;
    }


    private void initRefreshStyle(){
    }
    private void initBugly(BaseApplication application) {
        // Crash reporting is set up only in the main process, so other processes skip Bugly
        // entirely.
        if (ProcessUtils.isMainProcess(application)) {
            // 获取当前包名
            String packageName = application.getPackageName();
            // 获取当前进程名
            String processName = ProcessUtils.getProcessName(application);
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
            // Upload is enabled when the process name is null or equals the package name. A
            // process named like pkg:remote would get false.
            strategy.setUploadProcess(processName == null || processName.equals(packageName));
            // 初始化Bugly
            CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false, strategy);

            Logger.e("Bugly初始化完成");
        }
    }

    private void initShanyanSDK(Context context) {
        // The callback only logs code and result. A failed initialization is neither retried nor
        // reported beyond the log.
        OneKeyLoginHelper.getInstance().init(context, "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                Logger.i("闪验初始化完成： code==" + code + "   result==" + result);
            }
        });
    }
}
