/*
 * Handles the ID-card capture screen's messages on the main looper: the engine start-up check,
 * recognition of a captured photo, restarting the preview for another shot, and touch focus.
 * Recognition reads every engine field into the activity's result map. When both sides are wanted,
 * it asks for the flag side after the face side, and it finally calls reportError with code
 * 0x00000000 and an empty message. Any failure to read sends MSG_RETRY so the photo is taken
 * again. All state lives in the activity and is reached through its static accessors.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.Map;

import cn.org.bjca.signet.component.ocr.activity.CaptureIdCardActivity;

/** 证件拍摄页的消息：引擎状态、识别、重拍、对焦 */
public final class MessageHandler extends Handler {
    public final CaptureIdCardActivity activity;

    public MessageHandler(CaptureIdCardActivity activity) {
        // Binding to the main looper makes every message run on the UI thread, where the views and
        // the camera are touched.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case CaptureIdCardActivity.MSG_INIT:
                // An engine that refused to start (licence, package binding) ends the screen.
                EngineStatus status = CaptureIdCardActivity.getEngineStatus(activity);
                if (status != EngineStatus.TR_OK) {
                    // Only a non-OK status is reported, with the text chosen by describe.
                    CaptureIdCardActivity.reportError(activity, "0x12200000", describe(status));
                }
                break;
            case CaptureIdCardActivity.MSG_CAPTURE:
                recognise(activity);
                break;
            case CaptureIdCardActivity.MSG_RETRY:
                Camera camera = CaptureIdCardActivity.getCamera(activity);
                if (camera != null) {
                    // The preview restarts only when a camera exists, but the confirm button is
                    // re-enabled either way.
                    camera.startPreview();
                    CaptureIdCardActivity.setPreviewing(activity, true);
                    CaptureIdCardActivity.setPreviewEnabled(activity, true);
                }
                CaptureIdCardActivity.getConfirmButton(activity).setEnabled(true);
                break;
            case CaptureIdCardActivity.MSG_FOCUS:
                // Focuses at the point stored in the activity, using the activity's touch-focus
                // callback.
                activity.focusAt(CaptureIdCardActivity.getFocusPoint(activity), CaptureIdCardActivity.getTouchFocusCallback(activity));
                break;
        }
    }

    /** The engine's own words for its start-up answers. */
    private static String describe(EngineStatus status) {
        if (status == EngineStatus.TR_TIME_OUT) {
            return "引擎时间过期";
        }
        if (status == EngineStatus.TR_BUILD_ERR) {
            return "包名绑定错误";
        }
        // Any non-OK status other than the two above gets this generic text.
        return "引擎初始化失败";
    }

    /**
     * Reads the photo's fields into the result map. An unread photo is taken again; with both
     * sides asked for, the flag side follows the face side; then the map goes to the caller.
     */
    @SuppressWarnings("unchecked")
    private void recognise(CaptureIdCardActivity activity) {
        ImageTextProvider engine = CaptureIdCardActivity.getEngine(activity);
        // fromBitmap loads the photo, and getImageData runs only if loading succeeded, so a
        // failure at either step leads to a retake.
        EngineStatus status = engine.fromBitmap(CaptureIdCardActivity.getCaptureBitmap(activity));
        if (status == EngineStatus.TR_OK) {
            status = engine.getImageData();
        }
        if (status != EngineStatus.TR_OK) {
            sendEmptyMessage(CaptureIdCardActivity.MSG_RETRY);
            return;
        }
        Map<String, String> result = CaptureIdCardActivity.getResultMap(activity);
        for (EngineRecord field : EngineRecord.values()) {
            String text = engine.toText(field);
            // Null or empty fields are skipped. Nothing here clears the map, so fields read from
            // the face side stay unless the flag side overwrites them.
            if (text != null && !text.isEmpty()) {
                result.put(field.name(), text);
            }
        }
        boolean flagSideShown = CaptureIdCardActivity.getFlagImageView(activity).getVisibility() == View.VISIBLE;
        // With BOTH_SIDE and the flag image still hidden, the face side has just been read, so the
        // hint and images switch to the flag side and the photo is retaken. The next pass finds
        // the flag image visible and falls through.
        if (CaptureIdCardActivity.getCardSide(activity) == DisplaySide.BOTH_SIDE && !flagSideShown) {
            CaptureIdCardActivity.getSideHintView(activity).setText("国徽面");
            CaptureIdCardActivity.getFlagImageView(activity).setVisibility(View.VISIBLE);
            CaptureIdCardActivity.getFaceImageView(activity).setVisibility(View.INVISIBLE);
            sendEmptyMessage(CaptureIdCardActivity.MSG_RETRY);
            return;
        }
        CaptureIdCardActivity.reportError(activity, "0x00000000", "");
    }
}
