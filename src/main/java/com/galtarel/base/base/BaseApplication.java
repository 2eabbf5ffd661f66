/*
 * Base application that keeps a static instance and a debug flag, and follows activity lifecycles.
 * onCreate registers a callback that puts each created activity on ActivityStack and takes each
 * destroyed one off. It also counts started activities so the app status listener hears when the
 * first one starts and when the last one stops. The listener is read at each event, so it can be
 * set after onCreate. getProcessName finds the current process by matching its pid among the
 * running processes.
 */
package com.galtarel.base.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import unnamed.ActivityStack;

public class BaseApplication extends Application {

    /**
     * application instance
     */
    public static BaseApplication instance;
    /**
     * Static, so the setter and isDebug read and write one value shared by every instance.
     */
    public static boolean debug;
    public AppStatusListener appStatusListener;

    /**
     * Also sets the static instance, so getInstance works only after onCreate has run.
     */
    private void registerLifecycleCallbacks(@NonNull BaseApplication application) {
        instance = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Counts activities that are started but not yet stopped. Example: A starts (1,
            // foreground), B starts (2), A stops (1), B stops (0, background).
            public int activityCount = 0;

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                ActivityStack.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                activityCount++;
                // Fires only on the change from zero to one, so switching between the app's own
                // activities does not report foreground again.
                if (activityCount == 1 && appStatusListener != null) {
                    appStatusListener.onAppForeground();
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                activityCount--;
                // Fires only when the last started activity stops.
                if (activityCount == 0 && appStatusListener != null) {
                    appStatusListener.onAppBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                ActivityStack.getInstance().removeActivity(activity);
            }
        });
    }

    /**
     * @return 返回 Application
     */
    public static BaseApplication getInstance() {
        // Before onCreate sets the instance, this throws instead of returning null.
        if (instance == null) {
            throw new NullPointerException("please inherit BaseApplication or call setApplication.");
        }
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so secondary dex files are loaded before any
        // application code uses them.
        MultiDex.install(this);
    }

    /**
     * 判断是否为debug
     */
    public boolean isDebug() {
        return BaseApplication.debug;
    }

    /**
     * set app status listener.
     */
    public void setAppStatusListener(AppStatusListener appStatusListener) {
        this.appStatusListener = appStatusListener;
    }

    /**
     * set debug.
     */
    public void setDebug(boolean debug) {
        BaseApplication.debug = debug;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerLifecycleCallbacks(this);
    }

    /**
     * 获取当前进程名
     */
    public static String getProcessName(Context context) {

        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, so this case gives back null as the process
        // name.
        if (processInfoList == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            // Picks the entry whose pid is this process; a matching entry with a null name is
            // skipped, and null is returned when nothing matches.
            if (processInfo.pid == android.os.Process.myPid()) {
                if (processInfo.processName != null) {
                    return processInfo.processName;
                }
            }
        }

        return null;
    }

    public interface AppStatusListener {
        void onAppForeground();

        void onAppBackground();
    }
}
