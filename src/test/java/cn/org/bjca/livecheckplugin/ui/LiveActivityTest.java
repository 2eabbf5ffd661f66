/*
 * Robolectric tests of LiveActivity's start and exit paths, run with camera permission granted and
 * a licence key the engine refuses. Before each test the static LiveConfig callbacks are reset,
 * and the result callback records each outcome into reports, so the assertions compare that list
 * with what the activity reported. The tests cover the refusal going to an init callback, the
 * dialog shown without one, a denied camera, and a countdown ended early by a completed action.
 */
package cn.org.bjca.livecheckplugin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import cn.cloudwalk.exception.InitializeException;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.LiveConfig;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    /**
     * Outcomes in order: "success", "cancel", or a failure code as an Integer.
     */
    final List<Object> reports = new ArrayList<>();

    @Before
    public void caller() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A key the engine rejects, so initialisation is refused during setup.
        LiveConfig.licenseKey = "a-key-the-engine-does-not-accept";
        // LiveConfig is static and shared by all tests, so the init callback is cleared here and
        // only the test that needs one sets it.
        LiveConfig.initCallback = null;
        LiveConfig.resultCallback = new LiveConfig.ResultCallback() {
            @Override
            public void onSuccess(byte[] bestFace, byte[] bestFaceImage, byte[] nextFace, byte[] faceTemplate, byte[] clippedBestFace) {
                reports.add("success");
            }

            @Override
            public void onFailure(int errorCode) {
                reports.add(errorCode);
            }

            @Override
            public void onCancel() {
                reports.add("cancel");
            }
        };
    }

    @Test
    public void theEnginesLicenceRefusalGoesToTheInitCallbackAndTheScreenCloses() {
        LiveConfig.initCallback = new LiveConfig.InitCallback() {
            @Override
            public void onSuccess() {
                reports.add("init");
            }

            @Override
            public void onFailure(InitializeException e) {
                reports.add(e.getMessage());
            }
        };
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // The refusal message reaches the init callback only; the result callback records nothing.
        assertEquals(List.of("加载模型失败!!!"), reports);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutInitCallbackTheScreenShowsTheRefusalAndExitReportsAFailedCheck() {
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // The preview starts even though the engine refused the key.
        assertTrue(shadowOf(activity.previewView.camera).isPreviewing());
        // The refusal dialog is posted, so it only appears once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("初始化失败,授权码无效!", shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());

        // The negative button is the way out: its failure code is recorded and then the screen
        // finishes.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(75003902), reports);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedCameraClosesTheScreenAlsoWithoutResultCallback() {
        // No result callback at all, so closing the screen must not depend on one.
        LiveConfig.resultCallback = null;
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class).setup().get();
        activity.onRequestPermissionsResult(LiveActivity.REQUEST_CAMERA_PERMISSION,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anActionCompletedWithinItsCountdownEndsTheCountdown() {
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class).setup().get();
        activity.initResult = 0; // the steps as they run once the engine's licence is accepted
        activity.restartDetection();
        LiveActivity.startCountdown(activity, 2);
        activity.onActionComplete();
        // Five seconds is well past the two-second countdown, so a countdown still running would
        // have shown its timeout failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(activity.errorShown); // no timeout failure (703)
    }
}
