package unnamed;

import android.hardware.Camera;

import cn.org.bjca.signet.component.ocr.activity.CaptureIdCardActivity;

/** Given to takePicture so that the camera plays its shutter sound; nothing else to do. */
public final class ShutterListener implements Camera.ShutterCallback {
    public final CaptureIdCardActivity activity;

    public ShutterListener(CaptureIdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShutter() {
    }
}
