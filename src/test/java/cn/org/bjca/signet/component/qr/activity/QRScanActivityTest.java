/*
 * Robolectric tests of the QR scan screen. Frames go in through the shadow camera's preview
 * callback, decodeAndDeliver runs the decode thread and then the main looper, and results arrive
 * through the static resultReporter, which caller points at reports. frame builds NV21 frames of
 * the preview size, either blank or with a zxing-made QR code in the middle. The other tests cover
 * a refused camera permission and the viewfinder drawing a result bitmap.
 */
package cn.org.bjca.signet.component.qr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import cn.org.bjca.signet.component.qr.viewfinder.ViewfinderView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import unnamed.CameraController;
import unnamed.ResultInfo;

@RunWith(RobolectricTestRunner.class)
public class QRScanActivityTest {
    static final int W = 640, H = 480; // the preview size Robolectric's camera reports

    final List<ResultInfo> reports = new ArrayList<>();

    @Before
    public void caller() {
        // resultReporter is static, so it is pointed at this test's fresh list before each test.
        QRScanActivity.resultReporter = reports::add;
    }

    @Test
    public void aQrCodeInTheCameraFramesReachesTheCallerABlankFrameDoesNot() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<QRScanActivity> controller = Robolectric.buildActivity(QRScanActivity.class).setup();
        QRScanActivity activity = controller.get();
        // No real surface exists, so surfaceCreated is called by hand to open the camera and start
        // the preview.
        activity.surfaceCreated(activity.previewSurface.getHolder());
        ShadowCamera camera = shadowOf(CameraController.get(activity).camera);
        assertTrue(camera.isPreviewing());

        // A blank frame decodes to nothing: no report, and the screen stays open.
        camera.invokePreviewCallback(frame(null));
        decodeAndDeliver(activity);
        assertTrue(reports.isEmpty());
        assertFalse(activity.isFinishing());

        // Mixed ASCII and Chinese text, so the round trip also checks the UTF-8 character set
        // given to the encoder.
        String text = "https://sign.example.org/qr?id=42&签名";
        camera.invokePreviewCallback(frame(text));
        decodeAndDeliver(activity);
        assertEquals(1, reports.size());
        assertEquals("0x00000000", reports.get(0).getCode());
        assertEquals(text, reports.get(0).getContent());
        assertTrue(activity.isFinishing());
        // Closing the screen must release the camera.
        controller.pause().stop().destroy();
        assertTrue(camera.isReleased());
    }

    @Test
    public void aRefusedCameraPermissionIsReportedAndTheScreenCloses() {
        QRScanActivity activity = Robolectric.buildActivity(QRScanActivity.class).setup().get();
        // The screen asks for the camera under 0x100, and the denial is answered under the same
        // code.
        assertEquals(0x100, shadowOf(activity).getLastRequestedPermission().requestCode);

        activity.onRequestPermissionsResult(0x100, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, reports.size());
        assertEquals("0x12200000", reports.get(0).getCode());
        assertEquals("异常 : 未开启摄像头权限", reports.get(0).getMessage());
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aResultBitmapIsDrawnInTheViewfinderFrame() {
        ViewfinderView view = new ViewfinderView(RuntimeEnvironment.getApplication(), null);
        view.frameBitmap = Bitmap.createBitmap(new int[]{Color.RED}, 1, 1, Bitmap.Config.ARGB_8888);
        Bitmap picture = Bitmap.createBitmap(view.screenWidth, view.screenHeight, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        assertEquals(Color.RED, picture.getPixel(view.screenWidth / 2, view.screenHeight * 2 / 5));
    }

    /** The decode thread's work, then its answer on the main thread. */
    static void decodeAndDeliver(QRScanActivity activity) {
        // The decode thread's looper goes first because it posts its result to the main looper;
        // the reverse order would find the main queue still empty.
        shadowOf(activity.captureHandler.decodeThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An NV21 preview frame: white, with the QR code of text (made with zxing) in its middle. */
    static byte[] frame(String text) throws Exception {
        // NV21 holds W*H luma bytes followed by W*H/2 interleaved chroma bytes: 640*480*3/2 =
        // 460800.
        byte[] nv21 = new byte[W * H * 3 / 2];
        Arrays.fill(nv21, (byte) 0xFF);
        // Chroma 0x80 carries no colour, so with luma 0xFF the frame is plain white.
        Arrays.fill(nv21, W * H, nv21.length, (byte) 0x80);
        if (text != null) {
            // 300x300 fits inside the 480-pixel-high frame.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        // Dark modules become luma 0; for a 300-wide code the offsets centre it
                        // (480-300)/2 = 90 rows down and (640-300)/2 = 170 columns in.
                        nv21[(y + (H - code.getHeight()) / 2) * W + x + (W - code.getWidth()) / 2] = 0;
                    }
                }
            }
        }
        return nv21;
    }
}
