/*
 * Decodes barcodes from camera preview frames on a background thread and handles the results on
 * the main thread. The constructor sets the decode hints, starts the decode thread and asks for
 * one frame, which reaches decodeHandler. decode sends success or failure to the activity's
 * handler. handleMessage then either asks for the next frame or, on success, fills reportInfo,
 * reports it and finishes the activity. quit ends the loop.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

import cn.org.bjca.signet.component.qr.activity.QRScanActivity;

/**
 * Decodes preview frames on its own thread, one at a time, until a code is read; the code goes
 * into reportInfo and to the caller's QRScanActivity.resultReporter, and the screen closes.
 */
public final class CaptureHandler extends Handler {
    public static final int DECODE = 1;
    public static final int DECODE_SUCCEEDED = 2;
    public static final int DECODE_FAILED = 3;

    public final QRScanActivity activity;
    public final ResultInfo reportInfo;
    public final MultiFormatReader reader = new MultiFormatReader();
    public final HandlerThread decodeThread = new HandlerThread("decode");
    public final Handler decodeHandler;
    public boolean running = true;

    public CaptureHandler(QRScanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet, ResultInfo reportInfo) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.reportInfo = reportInfo;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // A null or empty format list means QR codes only.
        hints.put(DecodeHintType.POSSIBLE_FORMATS,
                decodeFormats == null || decodeFormats.isEmpty() ? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        // getLooper returns null for a thread that has not yet started.
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            }
        };
        // Without an initialized CameraController, no frame is requested and nothing is decoded.
        requestFrame();
    }

    private void requestFrame() {
        CameraController controller = CameraController.get(activity);
        if (controller != null) {
            controller.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /** On the decode thread: the frame's luminance (the Y plane of NV21) is searched whole. */
    private void decode(byte[] data, int width, int height) {
        Handler host = activity.getHandler();
        if (host == null) {
            return;
        }
        // The crop spans the whole frame, from 0,0 at full width and height, unmirrored; for a
        // 1280×720 frame, all 921,600 luminance bytes are searched.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            Bitmap thumbnail = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            // The main thread gets the result and a thumbnail together in one Object array.
            host.obtainMessage(DECODE_SUCCEEDED, new Object[]{result, thumbnail}).sendToTarget();
        } catch (ReaderException e) {
            host.sendEmptyMessage(DECODE_FAILED);
        } finally {
            // Clears the reader's state so the next frame starts fresh, whether or not decoding
            // worked.
            reader.reset();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // After a success or a quit, later messages are ignored.
        if (!running) {
            return;
        }
        if (msg.what == DECODE_FAILED) {
            // A failed frame leads to another one-shot request, so the loop goes on until a code
            // is read.
            requestFrame();
        } else if (msg.what == DECODE_SUCCEEDED) {
            // Set first so that any message arriving later is dropped.
            running = false;
            Object[] decoded = (Object[]) msg.obj;
            Result result = (Result) decoded[0];
            reportInfo.setCode("0x00000000");
            reportInfo.setMessage("成功");
            reportInfo.setContent(result.getText());
            activity.handleDecode(result, (Bitmap) decoded[1]);
            QRScanActivity.resultReporter.onResult(reportInfo);
            activity.finish();
        }
    }

    public void quit() {
        running = false;
        decodeThread.quit();
        // Drops the messages already queued on this handler, so none of them runs after quit.
        removeCallbacksAndMessages(null);
    }
}
