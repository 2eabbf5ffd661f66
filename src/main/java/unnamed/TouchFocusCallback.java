package unnamed;

import android.hardware.Camera;

import cn.org.bjca.signet.component.ocr.activity.CaptureIdCardActivity;

/** A second focus (MSG_FOCUS): the preview simply goes on, focused or not. */
public final class TouchFocusCallback implements Camera.AutoFocusCallback {
    public final CaptureIdCardActivity activity;

    public TouchFocusCallback(CaptureIdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }
}
