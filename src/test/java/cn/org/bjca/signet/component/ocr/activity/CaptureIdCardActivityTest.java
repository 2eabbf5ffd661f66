/*
 * Robolectric tests of the ID-card capture screen and its viewfinder. The first test drives the
 * whole life cycle by hand: it builds the screen for the flag side, calls the preview surface
 * callbacks, lets the OCR engine's licence refusal reach the static result callback, then tears
 * the screen down and checks the sensor listener is gone. DeviceCamera makes getParameters return
 * a copy, so the second test sees only the settings the screen wrote back through setParameters.
 * The third draws a viewfinder holding a one-pixel bitmap and checks where it lands.
 */
package cn.org.bjca.signet.component.ocr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import cn.org.bjca.signet.component.ocr.viewfinder.ViewfinderView;

import com.galtarel.host.AppHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import unnamed.DisplaySide;

@RunWith(RobolectricTestRunner.class)
public class CaptureIdCardActivityTest {

    @Test
    public void theScreenComesUpOnTheCameraAndReportsTheOcrEnginesLicenceRefusal() {
        List<Map<String, String>> results = new ArrayList<>();
        // Each result map is copied as it arrives, so later changes to the map passed in cannot
        // alter what was recorded.
        CaptureIdCardActivity.resultCallback = result -> results.add(new HashMap<>(result));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureIdCardActivity.class)
                .putExtra("IDCardSide", DisplaySide.FLAG_SIDE);
        ActivityController<CaptureIdCardActivity> controller = Robolectric.buildActivity(CaptureIdCardActivity.class, intent).setup();
        CaptureIdCardActivity activity = controller.get();

        List<String> texts = new ArrayList<>();
        AppHost.collectTexts(activity.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("拍摄证件") && texts.contains("国徽面"));
        assertEquals(View.VISIBLE, activity.flagImageView.getVisibility());
        SurfaceHolder holder = activity.previewSurface.getHolder();
        // Robolectric creates no real surface, so the surface callbacks are called directly,
        // created before changed.
        activity.surfaceCreated(holder);
        activity.surfaceChanged(holder, 0, 1080, 1920);
        ShadowCamera camera = shadowOf(activity.camera);
        assertTrue(camera.isPreviewing());
        // The portrait 1080x1920 surface leads to a display orientation of 90.
        assertEquals(90, camera.getDisplayOrientation());

        // Running the main looper for 100 ms delivers the posted licence refusal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, results.size());
        assertEquals("0x12200000", results.get(0).get("ERR_CODE"));
        assertEquals("异常 : 引擎时间过期", results.get(0).get("ERR_MSG"));
        assertTrue(activity.isFinishing());

        // Tear-down in life-cycle order, with surfaceDestroyed called by hand between pause and
        // stop; afterwards the activity must no longer be registered as a sensor listener.
        controller.pause();
        activity.surfaceDestroyed(holder);
        controller.stop().destroy();
        assertFalse(shadowOf(activity.sensorManager).hasListener(activity));
    }

    /** A device's camera: getParameters gives a copy, which takes effect through setParameters only. */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        @Implementation
        protected Camera.Parameters getParameters() {
            return Camera.getParametersCopy(super.getParameters());
        }
    }

    @Test
    @Config(shadows = DeviceCamera.class)
    public void thePreviewSettingsTakeEffectOnACameraWithTwoPictureSizesAndNoFocusAreas() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureIdCardActivity activity = Robolectric.buildActivity(CaptureIdCardActivity.class).setup().get();
        SurfaceHolder holder = activity.previewSurface.getHolder();
        activity.surfaceCreated(holder);
        Camera.Parameters parameters = activity.camera.getParameters();
        // Two picture sizes and zero focus areas, so the screen has to choose between sizes and
        // cannot set focus areas.
        parameters.set("picture-size-values", "640x480,320x240");
        parameters.set("max-num-focus-areas", 0);
        activity.camera.setParameters(parameters);
        activity.surfaceChanged(holder, 0, 1080, 1920);

        // Read again: with DeviceCamera, only what setParameters stored is visible here.
        parameters = activity.camera.getParameters();
        // The larger of the two sizes, 640 wide, is the one chosen.
        assertEquals(640, parameters.getPictureSize().width);
        assertEquals(ImageFormat.JPEG, parameters.getPictureFormat());
        // Rotation is stored as a string parameter; 90 matches the display orientation of the
        // portrait preview.
        assertEquals("90", parameters.get("rotation"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aResultBitmapIsDrawnInTheViewfinderFrame() {
        ViewfinderView view = new ViewfinderView(RuntimeEnvironment.getApplication(), null);
        // A single red pixel, so any pixel the bitmap covers after drawing is red.
        view.frameBitmap = Bitmap.createBitmap(new int[]{Color.RED}, 1, 1, Bitmap.Config.ARGB_8888);
        Bitmap picture = Bitmap.createBitmap(view.screenWidth, view.screenHeight, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        // The horizontal centre at two fifths of the height lies inside the frame where the bitmap
        // is drawn.
        assertEquals(Color.RED, picture.getPixel(view.screenWidth / 2, view.screenHeight * 2 / 5));
    }
}
