/*
 * Holds the one open back camera used for scanning, in a static instance that init creates with
 * the application context. open starts the preview on a surface, requestPreviewFrame hands single
 * frames to a handler, and close releases the camera so that a later open can start again.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/** 扫码用的相机（后置），一次开一个 */
public final class CameraController {
    public static CameraController instance;

    public final Context context;
    public Camera camera;

    private CameraController(Context context) {
        this.context = context;
    }

    /**
     * Repeat calls keep the first instance, which holds the application context rather than the
     * context passed in.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraController(context.getApplicationContext());
        }
    }

    /** Null until init. */
    public static CameraController get(Context context) {
        return instance;
    }

    public void open(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open returns null on a device with no back-facing camera.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
        }
        camera.setPreviewDisplay(holder);
        camera.setDisplayOrientation(90);
        camera.startPreview();
    }

    /** The next preview frame goes to handler as message what, with its width and height. */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null) {
            return;
        }
        // A one-shot callback delivers a single frame, so each further frame needs another call.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                Camera.Size size = cam.getParameters().getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            }
        });
    }

    public void close() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
