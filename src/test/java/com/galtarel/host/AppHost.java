package com.galtarel.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app in its host: the backend stand-in runs for the class's tests and the app is pointed at
 * it (app.baseUrl) before Robolectric creates the Application from the manifest. Screens are
 * opened as the app starts them, and each one that comes up is reported: its class and visible
 * texts on standard output, its picture as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppHost {
    public final List<Activity> shown = new ArrayList<>();

    public static Backend backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
        System.setProperty("app.baseUrl", backend.url());
        // crash reports go to this machine too, not to the crash service
        com.tencent.bugly.crashreport.CrashReport.setServerUrl(backend.url() + "bugly");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("app.baseUrl");
    }

    /**
     * Each test is a fresh start of the app's process: Robolectric makes a new Application but
     * keeps the app's static singletons, so those that hold the old one's state are dropped. And
     * the device's own id, which every device has and Robolectric leaves unset, is set.
     */
    @Before
    public void freshProcess() throws ReflectiveOperationException {
        java.lang.reflect.Field mmkv = unnamed.MmkvHelper.class.getDeclaredField("instance");
        mmkv.setAccessible(true);
        mmkv.set(null, null);
        unnamed.OssHolder.getInstance().release();
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
    }

    /**
     * Before the next test's app starts, this one's app goes quiet: the IM stops fetching, and the
     * server's answers still on their way are delivered now.
     */
    @After
    public void settle() throws InterruptedException {
        unnamed.ImManager.getInstance().logout();
        for (int i = 0; i < 500 && !answered(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** No call of the app's still on its way: each answer has been handed to the main looper. */
    public static boolean answered() {
        okhttp3.Dispatcher calls = unnamed.HttpManager.getInstance().getOkHttpClient().dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
    }

    /**
     * Signs the phone's doctor in by SMS code, as the login screen does, and stores the token as
     * the app does.
     */
    public static String signIn(String phone) throws InterruptedException {
        com.galtarel.mine.viewmodel.AccountViewModel vm = new com.galtarel.mine.viewmodel.AccountViewModel();
        vm.phoneCaptcha(phone, "2", "1");
        await(() -> vm.getVerificationCode().getValue() != null);
        vm.tokenByPhone(phone, backend.accounts.issuedCode(phone));
        await(() -> vm.getLoginToken().getValue() != null);
        String token = vm.getLoginToken().getValue().getToken();
        unnamed.MmkvHelper.getInstance().getMmkv().encode("Authorization", token);
        return token;
    }

    /** Runs the main looper until the condition holds (the server's answers arrive on it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Opens the intent's screen, then each one the app starts, for the given app time. */
    public void follow(Intent intent, long millis) throws Exception {
        Activity current = open(intent);
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                current = open(next);
            }
        }
    }

    Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shown.add(activity);
        report(activity);
        return activity;
    }

    static void report(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("SCREEN " + activity.getClass().getName() + " " + texts);
        File dir = new File("target/screens");
        dir.mkdirs();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    public static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
