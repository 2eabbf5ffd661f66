package unnamed;

import android.hardware.Camera;

import cn.org.bjca.signet.component.ocr.activity.CaptureIdCardActivity;

/** Focus after the preview starts or the phone is held still: a miss is tried once more a second later. */
public final class StillFocusCallback implements Camera.AutoFocusCallback {
    public final CaptureIdCardActivity activity;

    public StillFocusCallback(CaptureIdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (!success) {
            CaptureIdCardActivity.getHandler(activity).sendEmptyMessageDelayed(CaptureIdCardActivity.MSG_FOCUS, 1000);
        }
    }
}
