package unnamed;

import android.hardware.Camera;

import cn.org.bjca.signet.component.ocr.activity.CaptureIdCardActivity;

/** The raw picture is not used; the JPEG one is recognised. */
public final class RawPictureCallback implements Camera.PictureCallback {
    public final CaptureIdCardActivity activity;

    public RawPictureCallback(CaptureIdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
    }
}
