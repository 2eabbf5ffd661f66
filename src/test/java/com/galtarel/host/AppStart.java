package com.galtarel.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: opens the launcher activity (or the screen of the route given as
 * -Droute=/group/Name) with the backend stand-in running, and follows each screen the app opens
 * for -Dseconds (default 6) of app time, reporting each as AppHost does.
 */
public class AppStart extends AppHost {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String route = System.getProperty("route", "");
        Intent intent;
        if (route.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            ARouter.getInstance().build(route).navigation();
            intent = shadowOf(app).getNextStartedActivity();
        }
        follow(intent, Long.getLong("seconds", 6) * 1000);
    }
}
