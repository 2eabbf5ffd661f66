/*
 * Decodes a captured JPEG and hands it to the capture screen: the bitmap is stored on the activity
 * and in a static cache, and then the screen's handler gets a capture message. If decoding yields
 * nothing, the handler gets a retry message instead.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import cn.org.bjca.signet.component.ocr.activity.CaptureIdCardActivity;

/** 拍得的证件照：留给调用方（cachedBitmap），交给识别 */
public final class JpegPictureCallback implements Camera.PictureCallback {
    public final CaptureIdCardActivity activity;

    public JpegPictureCallback(CaptureIdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            CaptureIdCardActivity.getHandler(activity).sendEmptyMessage(CaptureIdCardActivity.MSG_RETRY);
            return;
        }
        CaptureIdCardActivity.setCaptureBitmap(activity, bitmap);
        CaptureIdCardActivity.setCachedBitmap(bitmap);
        CaptureIdCardActivity.getHandler(activity).sendEmptyMessage(CaptureIdCardActivity.MSG_CAPTURE);
    }
}
