package unnamed;

import android.hardware.Camera;

import cn.org.bjca.signet.component.ocr.activity.CaptureIdCardActivity;

/** Focus asked for by a touch on the preview: the preview simply goes on, focused or not. */
public final class PreviewAutoFocusListener implements Camera.AutoFocusCallback {
    public final CaptureIdCardActivity activity;

    public PreviewAutoFocusListener(CaptureIdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }
}
