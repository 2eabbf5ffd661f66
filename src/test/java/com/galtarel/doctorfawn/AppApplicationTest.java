package com.galtarel.doctorfawn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galtarel.base.base.BaseApplication;
import com.galtarel.host.AppHost;
import com.galtarel.main.ui.launch.SplashActivity;
import com.kingja.loadsir.core.LoadSir;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.HttpManager;
import unnamed.LoadingCallback;

public class AppApplicationTest extends AppHost {

    @Test
    public void applicationFromManifestRunsTheModuleInit() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        assertTrue(BaseApplication.getInstance() instanceof AppApplication);
        // MainModuleInit.onInitAhead: HTTP set-up, common header and param, page states
        assertNotNull(HttpManager.getInstance().getBaseUrl());
        assertEquals("Android", HttpManager.getInstance().getCommonHeaders().headersMap.get("platformType"));
        assertEquals("1", HttpManager.getInstance().getCommonParams().urlParamsMap.get("clientType"));
        assertEquals(LoadingCallback.class, LoadSir.getDefault().getDefaultCallback());
        // the router is up and knows the app's routes
        assertEquals(SplashActivity.class, resolve("/main/SplashActivity"));
    }

    @Test
    public void launcherBringsUpTheSplashScreen() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 0);
        SplashActivity splash = (SplashActivity) shown.get(0);
        java.util.List<String> texts = new java.util.ArrayList<>();
        collectTexts(splash.getWindow().getDecorView(), texts);
        assertTrue(texts.contains(app.getString(unnamed.R.string.app_name)));
    }

    private static Class<?> resolve(String path) {
        com.alibaba.android.arouter.facade.Postcard postcard = ARouter.getInstance().build(path);
        com.alibaba.android.arouter.core.LogisticsCenter.completion(postcard);
        return postcard.getDestination();
    }
}
