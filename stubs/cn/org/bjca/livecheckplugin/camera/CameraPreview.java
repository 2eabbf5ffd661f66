package cn.org.bjca.livecheckplugin.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for the BJCA live-check plugin's camera view (vendor, over CloudWalk's CameraPreview;
 * not served): opens the chosen camera with android.hardware.Camera and hands each preview frame
 * (NV21) to the PreviewCallback with its size, format, angle and mirror flag.
 */
public class CameraPreview extends SurfaceView implements Camera.PreviewCallback {

    public interface PreviewCallback {
        void onPreviewFrame(byte[] data, int width, int height, int format, int angle, int mirror);
    }

    public PreviewCallback callback;
    public Camera camera;
    public int facing;
    public int orientation = Configuration.ORIENTATION_PORTRAIT;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreviewCallback(PreviewCallback callback) {
        this.callback = callback;
    }

    public void setScreenOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setCameraFacing(int facing) {
        this.facing = facing;
    }

    public void startPreview() {
        try {
            if (camera == null) {
                camera = Camera.open(facing);
            }
            camera.setPreviewDisplay(getHolder());
            camera.setDisplayOrientation(orientation == Configuration.ORIENTATION_PORTRAIT ? 90 : 0);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (callback != null) {
            Camera.Size size = cam.getParameters().getPreviewSize();
            int angle = orientation == Configuration.ORIENTATION_PORTRAIT ? (facing == 1 ? 270 : 90) : 0;
            callback.onPreviewFrame(data, size.width, size.height, ImageFormat.NV21, angle, facing == 1 ? 1 : 0);
        }
    }
}
