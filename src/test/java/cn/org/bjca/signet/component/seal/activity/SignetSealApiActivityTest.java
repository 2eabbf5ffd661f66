/*
 * Robolectric tests of the seal screen, with the static resultCallback collecting each returned
 * image. Request code 2 loads the handwriting page, hands it the current image once the page
 * finishes, and returns the PNG the page transmits. Request code 1 starts CaptureSignActivity; its
 * picture comes back to the seal screen as a frame-sized PNG.
 */
package cn.org.bjca.signet.component.seal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import unnamed.JsTransmitHandler;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignetSealApiActivityTest {
    /**
     * A PNG in base64, as the page sends it after the data URL prefix.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    final List<String> images = new ArrayList<>();

    @Before
    public void caller() {
        // Each test starts with the static callback pointing at its own empty list.
        SignetSealApiActivity.resultCallback = (signId, image) -> images.add(image);
    }

    static Intent start(int reqCode) {
        return new Intent(RuntimeEnvironment.getApplication(), SignetSealApiActivity.class)
                .putExtra("BUNDLE_REQ_CODE", reqCode).putExtra("BUNDLE_IMG_SRC", "old-seal");
    }

    @Test
    public void theSealPagesTransmitHandsItsPngToTheCallback() throws Exception {
        SignetSealApiActivity activity = Robolectric.buildActivity(SignetSealApiActivity.class, start(2)).setup().get();
        // The page load is posted as a task, so the main looper has to run before the URL is set.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView web = shadowOf(activity.webView);
        String page = web.getLastLoadedUrl();
        assertEquals("file:///android_asset/seal/seal.html", page);
        // The asset itself must contain the transmit call and showSeal, because the shadow WebView
        // runs no script.
        String html = new Scanner(activity.getAssets().open("seal/seal.html"), StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        assertTrue(html.contains("signet.transmit('', 'updatepersonalseal'") && html.contains("function showSeal(src)"));

        // ShadowWebView fires no page events, so onPageFinished is called by hand.
        web.getWebViewClient().onPageFinished(activity.webView, page);
        assertEquals("showSeal(\"old-seal\")", web.getLastEvaluatedJavascript());

        ((JsTransmitHandler) web.getJavascriptInterface("signet"))
                .transmit("", "updatePersonalSeal", "data:image/png;base64," + PNG);
        // Only the base64 after the data URL prefix reaches the callback.
        assertEquals(Collections.singletonList(PNG), images);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCapturedSignatureInsideTheFrameComesBackAsPng() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SignetSealApiActivity seal = Robolectric.buildActivity(SignetSealApiActivity.class, start(1)).setup().get();
        ShadowActivity.IntentForResult started = shadowOf(seal).getNextStartedActivityForResult();
        // Request code 1 opens the camera screen at once, under request code 17.
        assertEquals(17, started.requestCode);
        assertEquals(CaptureSignActivity.class.getName(), started.intent.getComponent().getClassName());

        CaptureSignActivity capture = Robolectric.buildActivity(CaptureSignActivity.class, started.intent).setup().get();
        capture.surfaceCreated(capture.previewSurface.getHolder());
        assertTrue(shadowOf(capture.camera).isPreviewing());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream(); // the camera's landscape picture
        Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        capture.onPictureTaken(jpeg.toByteArray(), capture.camera);
        assertTrue(capture.isFinishing());

        // Robolectric does not pass results between activities, so the capture screen's result is
        // handed to the seal screen by hand.
        shadowOf(seal).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals(1, images.size());
        byte[] png = Base64.decode(images.get(0), Base64.DEFAULT);
        Bitmap sign = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(648, sign.getWidth()); // the frame of a 1080x1920 portrait: 60% wide, width/1.945 high
        // 1080 * 60% = 648 and 648 / 1.945 = 333.16, which becomes 333.
        assertEquals(333, sign.getHeight());
        assertTrue(seal.isFinishing());
    }
}
