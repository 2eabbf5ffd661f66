/*
 * Takes a photo with the android.hardware.Camera API and returns a cropped part of it as a Base64
 * PNG. onCreate stacks a SurfaceView, the frame overlay and a row with cancel and shoot buttons.
 * The surface callbacks own the camera: surfaceCreated opens it and starts the preview, and
 * surfaceDestroyed releases it. Shooting passes the JPEG bytes to onPictureTaken, which turns a
 * landscape picture upright, crops it and encodes it. Every outcome, whether success, cancel or
 * failure, ends with setResult followed by finish.
 */
package cn.org.bjca.signet.component.seal.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;

import cn.org.bjca.signet.component.seal.overlay.ScanFrameView;
import unnamed.R;

/**
 * Photographs a handwritten signature: the camera's preview under ScanFrameView, whose frame marks
 * the part kept. Answers 18 with that part as a Base64 PNG (BUNDLE_KEY_SIGN_IMAGE), 19 when
 * cancelled, 20 with BUNDLE_KEY_EXCEPTION_MSG when the camera fails.
 */
public class CaptureSignActivity extends Activity implements SurfaceHolder.Callback, Camera.PictureCallback {
    public static final int RESULT_SIGN_IMAGE = 18, RESULT_CANCEL = 19, RESULT_ERROR = 20;

    public SurfaceView previewSurface;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed. The shoot button checks it, so a tap
     * before the surface exists or after it is gone does nothing.
     */
    public Camera camera;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(this);
        previewSurface = new SurfaceView(this);
        // The camera is opened from this callback, so it opens only once the surface can take the
        // preview.
        previewSurface.getHolder().addCallback(this);
        root.addView(previewSurface);
        // Added after the surface, so it draws on top of the preview.
        root.addView(new ScanFrameView(this, null));

        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText(R.string.bjca_seal_cancel);
        cancel.setOnClickListener(v -> onBackPressed());
        Button shoot = new Button(this);
        shoot.setText(R.string.bjca_seal_shoot);
        shoot.setOnClickListener(v -> {
            if (camera != null) {
                // Only the JPEG callback is passed; no shutter or raw callbacks are requested.
                camera.takePicture(null, null, this);
            }
        });
        buttons.addView(cancel);
        buttons.addView(shoot);
        root.addView(buttons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            // This turns only the on-screen preview for a portrait screen, not the picture bytes,
            // which is why onPictureTaken rotates the picture itself.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            // A failure in any of the steps above, opening, orientation or preview setup, ends the
            // screen with RESULT_ERROR.
            fail("相机打开失败");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the preview and releases the camera whenever the surface goes away, so the camera
        // is not held after the screen is left.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Keeps the part of the (portrait) picture inside ScanFrameView's frame, in the picture's own scale. */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // decodeByteArray returns null for bytes it cannot decode, and that case ends with
        // RESULT_ERROR.
        Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (picture == null) {
            fail("拍照失败");
            return;
        }
        // A picture that is wider than it is tall is rotated 90° clockwise, so the crop below
        // always works on a portrait image.
        if (picture.getWidth() > picture.getHeight()) {
            Matrix portrait = new Matrix();
            portrait.postRotate(90);
            picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), portrait, true);
        }
        int w = picture.getWidth(), h = picture.getHeight();
        // The crop keeps the middle 60% of the width, starting 15% down. Its height is
        // width/1.945, capped at the height left below the top. Example: 1080×1920 gives x 216,
        // top 288, width 648 and height min(333, 1632) = 333.
        int top = (int) (h * 0.15);
        Bitmap sign = Bitmap.createBitmap(picture, (int) (w * 0.2), top, (int) (w * 0.6),
                Math.min((int) (w * 0.6 / 1.945), h - top));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        sign.compress(Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP keeps the Base64 text on one line, with no line breaks.
        setResult(RESULT_SIGN_IMAGE, new Intent().putExtra("BUNDLE_KEY_SIGN_IMAGE",
                Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)));
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCEL);
        finish();
    }

    private void fail(String message) {
        setResult(RESULT_ERROR, new Intent().putExtra("BUNDLE_KEY_EXCEPTION_MSG", message));
        finish();
    }
}
