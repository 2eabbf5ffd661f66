/*
 * Starts the photo capture of an ID card when the confirm button is tapped, but only while the
 * activity has an open camera that is previewing.
 */
package unnamed;

import android.hardware.Camera;
import android.view.View;

import cn.org.bjca.signet.component.ocr.activity.CaptureIdCardActivity;

/** “确定”：拍照 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final CaptureIdCardActivity activity;

    public ConfirmClickListener(CaptureIdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Camera camera = CaptureIdCardActivity.getCamera(activity);
        if (camera == null || !CaptureIdCardActivity.isPreviewing(activity)) {
            return;
        }
        // Disabling the button and clearing the previewing flag first makes a second tap return
        // early, before the picture callbacks run.
        v.setEnabled(false);
        CaptureIdCardActivity.setPreviewing(activity, false);
        CaptureIdCardActivity.setPreviewEnabled(activity, false);
        camera.takePicture(activity.shutterCallback, activity.rawPictureCallback, activity.pictureCallback);
    }
}
