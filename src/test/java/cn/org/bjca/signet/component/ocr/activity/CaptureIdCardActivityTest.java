package cn.org.bjca.signet.component.ocr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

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
import org.robolectric.shadows.ShadowCamera;

import unnamed.DisplaySide;

@RunWith(RobolectricTestRunner.class)
public class CaptureIdCardActivityTest {

    @Test
    public void theScreenComesUpOnTheCameraAndReportsTheOcrEnginesLicenceRefusal() {
        List<Map<String, String>> results = new ArrayList<>();
        CaptureIdCardActivity.resultCallback = result -> results.add(new HashMap<>(result));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureIdCardActivity.class)
                .putExtra("IDCardSide", DisplaySide.FLAG_SIDE);
        CaptureIdCardActivity activity = Robolectric.buildActivity(CaptureIdCardActivity.class, intent).setup().get();

        List<String> texts = new ArrayList<>();
        AppHost.collectTexts(activity.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("拍摄证件") && texts.contains("国徽面"));
        assertEquals(View.VISIBLE, activity.flagImageView.getVisibility());
        SurfaceHolder holder = activity.previewSurface.getHolder();
        activity.surfaceCreated(holder);
        activity.surfaceChanged(holder, 0, 1080, 1920);
        ShadowCamera camera = shadowOf(activity.camera);
        assertTrue(camera.isPreviewing());
        assertEquals(90, camera.getDisplayOrientation());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, results.size());
        assertEquals("0x12200000", results.get(0).get("ERR_CODE"));
        assertEquals("异常 : 引擎时间过期", results.get(0).get("ERR_MSG"));
        assertTrue(activity.isFinishing());
    }
}
