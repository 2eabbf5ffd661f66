/*
 * Tests the application class that Robolectric builds from the manifest, with the shared AppHost
 * harness. The tests check that module start-up configures the HTTP client, the page-state
 * callbacks and the router, and that the launcher intent opens the splash screen. They also check
 * how foreground events and connectivity broadcasts throttle the storage-credential refresh. The
 * refresh tests first clear the backend's shared call record, then count calls whose path ends in
 * stsToken. App time is advanced by idling the main looper. Answers arrive off the main thread, so
 * await keeps polling and idling until the expected count holds.
 */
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
        // Both must be the manifest's class: the static instance in BaseApplication is what module
        // init and the rest of the app use, so it has to be the same object Robolectric made.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        assertTrue(BaseApplication.getInstance() instanceof AppApplication);
        // MainModuleInit.onInitAhead: HTTP set-up, common header and param, page states
        assertNotNull(HttpManager.getInstance().getBaseUrl());
        // Every request carries a common header and a common URL parameter. Both are read back
        // from the manager's maps by key, so a renamed key shows up here as null and fails the
        // comparison.
        assertEquals("Android", HttpManager.getInstance().getCommonHeaders().headersMap.get("platformType"));
        assertEquals("1", HttpManager.getInstance().getCommonParams().urlParamsMap.get("clientType"));
        // LoadSir shows its default callback first on a registered view, and module init sets that
        // default to the loading state.
        assertEquals(LoadingCallback.class, LoadSir.getDefault().getDefaultCallback());
        // the router is up and knows the app's routes
        assertEquals(SplashActivity.class, resolve("/main/SplashActivity"));
    }

    @Test
    public void launcherBringsUpTheSplashScreen() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // With 0 ms the follow loop never runs, so only the launch intent's activity is opened.
        // That makes index 0 of shown the splash, before it can forward anywhere.
        follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 0);
        SplashActivity splash = (SplashActivity) shown.get(0);
        java.util.List<String> texts = new java.util.ArrayList<>();
        // collectTexts skips views that are not shown, so the app name must be visible on the
        // splash, not merely present in the layout.
        collectTexts(splash.getWindow().getDecorView(), texts);
        assertTrue(texts.contains(app.getString(unnamed.R.string.app_name)));
    }

    /**
     * Counts the recorded calls whose path ends in stsToken. The record is static and shared by
     * every test in the class, which is why each refresh test clears it before counting.
     */
    private static long stsCalls() {
        return backend.calls.stream().filter(c -> c.path.endsWith("stsToken")).count();
    }

    /**
     * Advances the main looper's clock by the given app time and runs the tasks that fall due
     * within it. This is how the one-second delays below pass without real waiting.
     */
    private static void idle(long millis) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    @Test
    public void foregroundRefreshesStorageCredentialsOnceASecondUnlessAPictureWasPicked() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        backend.calls.clear();
        app.onAppForeground();
        idle(500);
        // Backgrounding 500 ms after a foreground, then letting a further 1000 ms pass, is
        // expected to give no request. So the refresh queued by the foreground is dropped on
        // background rather than firing at the one-second mark.
        app.onAppBackground();
        idle(1000);
        assertEquals(0, stsCalls());
        // Two foregrounds back to back are expected to produce one request after about a second,
        // not two.
        app.onAppForeground();
        app.onAppForeground();
        idle(1100);
        await(() -> stsCalls() == 1);
        // The storage client is set after the credential answer is handled, which can be later
        // than the call being counted, so it gets its own await. The bucket from the answer is
        // stored in MMKV under bucket.
        await(() -> unnamed.OssHolder.getInstance().getClient() != null);
        assertEquals(backend.oss.BUCKET, unnamed.MmkvHelper.getInstance().getMmkv().decodeString("bucket"));

        // A picture-picked event is expected to make the next foreground skip its refresh. The
        // sleep and the short idle give a reply from another thread time to land, so a count still
        // at 1 means no request was made, not just a slow one.
        unnamed.RxBus.getInstance().post(new com.galtarel.common.event.SelectPicEvent());
        app.onAppForeground();
        idle(1100);
        Thread.sleep(200);
        idle(10);
        assertEquals(1, stsCalls());
        // The skip is used up by one foreground: the next foreground refreshes again.
        app.onAppForeground();
        idle(1100);
        await(() -> stsCalls() == 2);
    }

    @Test
    public void connectBroadcastsPostTheEventAndRefreshOnceAfterASecond() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        backend.calls.clear();
        java.util.List<Boolean> events = new java.util.ArrayList<>();
        // Subscribes before any broadcast so each NetWorkEvent status is collected in order; it is
        // disposed before the refresh checks.
        io.reactivex.disposables.Disposable sub = unnamed.RxBus.getInstance()
                .toObservable(com.galtarel.common.event.NetWorkEvent.class).subscribe(e -> events.add(e.status));
        android.net.NetworkInfo connected = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED);
        // Three connect broadcasts 300 ms apart each post a connected event at once. They are
        // expected to yield a single refresh, about a second after the last one, rather than one
        // refresh each.
        for (int i = 0; i < 3; i++) {
            app.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
                    .putExtra(android.net.ConnectivityManager.EXTRA_NETWORK_INFO, connected));
            idle(300);
        }
        sub.dispose();
        assertEquals(java.util.Arrays.asList(true, true, true), events);
        assertEquals(0, stsCalls());
        idle(1000);
        await(() -> stsCalls() == 1);

        // a wifi state broadcast just after a connect keeps its refresh; a disconnect cancels it
        android.content.Intent connect = new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(android.net.ConnectivityManager.EXTRA_NETWORK_INFO, connected);
        app.sendBroadcast(connect);
        app.sendBroadcast(new android.content.Intent(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION));
        idle(1100);
        await(() -> stsCalls() == 2);
        app.sendBroadcast(connect);
        app.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(android.net.ConnectivityManager.EXTRA_NETWORK_INFO, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                        android.net.NetworkInfo.DetailedState.DISCONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, false,
                        android.net.NetworkInfo.State.DISCONNECTED)));
        idle(1100);
        Thread.sleep(200);
        // Waits until no HTTP call is running or queued, so a late refresh would already be
        // counted before the count is checked at 2.
        await(() -> answered());
        assertEquals(2, stsCalls());
    }

    /**
     * Finds the activity class for a route path without starting it. completion fills in the
     * postcard's destination from the route tables loaded at router init, and throws
     * NoRouteFoundException for an unknown path.
     */
    private static Class<?> resolve(String path) {
        com.alibaba.android.arouter.facade.Postcard postcard = ARouter.getInstance().build(path);
        com.alibaba.android.arouter.core.LogisticsCenter.completion(postcard);
        return postcard.getDestination();
    }
}
