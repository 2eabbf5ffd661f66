/*
 * Runs a QR scanning screen built entirely in code: a camera preview surface, a viewfinder
 * overlay, a title bar with a cancel label, and a hint line. Camera setup needs both camera
 * permission and a ready preview surface. API 23+ devices ask for the permission at runtime, and
 * older ones try opening the camera. initCamera then opens the camera through CameraController and
 * creates the CaptureHandler that getHandler returns. Cancel, the back key, permission refusal and
 * errors each fill reportInfo, hand it to the static resultReporter and finish the activity. A
 * decode only restarts idleTimer and plays a beep and vibration.
 */
package cn.org.bjca.signet.component.qr.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.org.bjca.signet.component.qr.viewfinder.ViewfinderView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

import unnamed.CameraController;
import unnamed.CaptureHandler;
import unnamed.CaptureHost;
import unnamed.DecodeListener;
import unnamed.IdleTimer;
import androidx.core.app.ActivityCompat;
import unnamed.ResultInfo;
import unnamed.ScanResultCallback;
import androidx.core.content.ContextCompat;

public class QRScanActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, SurfaceHolder.Callback, CaptureHost, DecodeListener {

    /**
     * Receives every report from this activity; it is called without a null check, so it has to be
     * assigned before any cancel, refusal or error path runs.
     */
    public static ScanResultCallback resultReporter;

    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera at once and waiting for the surface callback.
     */
    public boolean hasSurface;

    /**
     * Created only in startCaptureManager, so a non-null value also means camera permission was
     * granted; initCamera relies on this to decide whether open failures propagate.
     */
    public IdleTimer idleTimer;

    /**
     * Created lazily in initCamera and quit and cleared in onPause, so each resume after a pause
     * builds a new one.
     */
    public CaptureHandler captureHandler;

    /**
     * View ids assigned to the overlay and the preview surface in createContentView.
     */
    public static final int OVERLAY_VIEW_ID = 2;

    public static final int PREVIEW_VIEW_ID = 1;

    public ViewfinderView scanView;
    public SurfaceView previewSurface;

    public FrameLayout rootLayout;

    public boolean playBeep;
    public boolean vibrate;

    public Vector<BarcodeFormat> decodeFormats;
    public String characterSet;

    /**
     * One result object shared by every report method, each overwriting its code and message; it
     * is also handed to the CaptureHandler.
     */
    public ResultInfo reportInfo = new ResultInfo();

    public Context context = this;

    /**
     * Requested in onCreate with request code 0x100, the code that onRequestPermissionsResult and
     * onActivityResult check for.
     */
    public String[] requiredPermissions = {
            Manifest.permission.CAMERA
    };

    /**
     * Exists only after initBeep succeeded with playBeep true; released and cleared in onDestroy.
     */
    public MediaPlayer mediaPlayer;

    public static final long VIBRATE_DURATION_MS = 200L;
    /**
     * Used for both channels in MediaPlayer.setVolume, whose scale runs from 0.0 to 1.0.
     */
    public static final float BEEP_VOLUME = 0.10f;

    public String statusMessage = "";

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view is set before any permission handling, so the preview surface exists
        // whichever branch runs below.
        setContentView(createContentView());
        // On API 23+ startCaptureManager runs only once the permission is known to be granted;
        // below that, a trial camera open decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                try {
                    // A failure here is only logged, and the activity stays open with no capture
                    // manager.
                    ActivityCompat.requestPermissions(this, requiredPermissions, 0x100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                startCaptureManager();
            }
        } else {
            if (isCameraAvailable()) {
                startCaptureManager();
            } else {
                reportCameraPermissionDenied();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0x100) {
            // Only the first result is checked, matching requiredPermissions holding CAMERA alone;
            // an empty array counts as refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCaptureManager();
            } else {
                reportError("未开启摄像头权限");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Re-checks the permission directly when an activity started with code 0x100 returns;
        // resultCode and data are not used.
        if (requestCode == 0x100) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                startCaptureManager();
            } else {
                reportError("未开启摄像头权限");
            }
        }
    }

    /**
     * Prepares CameraController for the later get calls in initCamera and onPause, and creates
     * idleTimer, which makes initCamera rethrow camera open failures from then on.
     */
    private void startCaptureManager() {

        CameraController.init(context);
        idleTimer = new IdleTimer(this);
    }

    /**
     * Stacks four children in one FrameLayout: the preview surface, the overlay, the title bar and
     * the hint column; later children draw on top of earlier ones.
     */
    private View createContentView() {

        rootLayout = new FrameLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        previewSurface = new SurfaceView(this);
        FrameLayout.LayoutParams wrapParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        previewSurface.setId(PREVIEW_VIEW_ID);
        rootLayout.addView(previewSurface, wrapParams);

        scanView = new ViewfinderView(this, null);
        scanView.setId(OVERLAY_VIEW_ID);
        rootLayout.addView(scanView, wrapParams);

        WindowManager windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);

        int width = windowManager.getDefaultDisplay().getWidth();
        // Title bar height is 8% of the display height; a 1920-pixel display gives 153.
        int height = (int)(windowManager.getDefaultDisplay().getHeight() * 0.08);

        FrameLayout titleLayout = new FrameLayout(this);
        titleLayout.setBackgroundColor(0x99000000);
        LinearLayout backLayout = new LinearLayout(this);
        backLayout.setOrientation(LinearLayout.HORIZONTAL);
        backLayout.setGravity(Gravity.CENTER);
        TextView marginView = new TextView(this);
        // A 4% spacer followed by the 10% cancel label fills the 14% container; at width 1080 that
        // is 43 + 108 = 151 against int(151.2) = 151.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)(width * 0.04), height);
        backLayout.addView(marginView, layoutParams);

        TextView cancelView = new TextView(this);
        cancelView.setText("取消");
        cancelView.setTextColor(Color.WHITE);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportCancel();
            }
        });
        layoutParams = new LinearLayout.LayoutParams((int)(width * 0.1), height);
        backLayout.addView(cancelView, layoutParams);
        layoutParams = new LinearLayout.LayoutParams((int)(width * 0.14), height);
        titleLayout.addView(backLayout, layoutParams);

        LinearLayout titleTextLayout = new LinearLayout(this);
        titleTextLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleTextLayout.setGravity(Gravity.CENTER);
        TextView titleView = new TextView(this);
        titleView.setText("扫描二维码");
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setGravity(Gravity.CENTER);
        // The title text spans the full width, so it stays centered on screen whatever the cancel
        // area holds.
        layoutParams = new LinearLayout.LayoutParams(width, height);
        titleTextLayout.addView(titleView, layoutParams);
        layoutParams = new FrameLayout.LayoutParams(width, height);
        titleLayout.addView(titleTextLayout, layoutParams);
        layoutParams = new FrameLayout.LayoutParams(width, height);
        rootLayout.addView(titleLayout, layoutParams);

        LinearLayout topLayout = new LinearLayout(this);
        topLayout.setOrientation(LinearLayout.VERTICAL);
        topLayout.setGravity(Gravity.CENTER);
        width = windowManager.getDefaultDisplay().getWidth();
        height = windowManager.getDefaultDisplay().getHeight();
        marginView = new TextView(this);
        // The upper 40% of the display is an empty spacer and the hint is centered in the
        // remaining 60%; on a 1920-pixel display that is 768 + 576 = y 1344.
        layoutParams = new LinearLayout.LayoutParams(width, (int)(height * 0.40));
        topLayout.addView(marginView, layoutParams);
        TextView tipView = new TextView(this);
        tipView.setText("请将二维码放入框内");
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tipView.setGravity(Gravity.CENTER);
        layoutParams = new LinearLayout.LayoutParams(width, (int)(height * 0.60));
        topLayout.addView(tipView, layoutParams);
        layoutParams = new FrameLayout.LayoutParams(width, height);
        rootLayout.addView(topLayout, layoutParams);
        return rootLayout;
    }

    /**
     * Shared by the cancel label and the back key.
     */
    private void reportCancel() {
        reportInfo.setCode("0x11000001");
        reportInfo.setMessage("用户取消操作");
        resultReporter.onResult(reportInfo);
        finish();
    }

    /**
     * Reached only on pre-23 devices whose trial open failed; a runtime refusal goes through
     * reportError instead, with a different code.
     */
    private void reportCameraPermissionDenied() {
        reportInfo.setCode("0x12200001");
        reportInfo.setMessage("未开启相机权限");
        resultReporter.onResult(reportInfo);
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // idleTimer stays null when permission was never granted.
        if (null != idleTimer) {
            idleTimer.stop();
        }
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed so that a cancel report reaches resultReporter before the activity
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            reportCancel();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The handler is cleared before the camera closes, so the next initCamera pairs a new
        // handler with the reopened camera.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        if (CameraController.get(context) != null) {
            CameraController.get(context).close();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public Handler getHandler() {
        return captureHandler;
    }


    public ViewfinderView getScanView() {
        return scanView;
    }

    public void resetScanView() {
        scanView.clearResultBitmap();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        SurfaceHolder surfaceHolder = previewSurface.getHolder();
        // If the surface survived the pause, the camera reopens here; otherwise registering the
        // callback leaves that to surfaceCreated.
        if (hasSurface) {
            try {
                initCamera(surfaceHolder);
            } catch (Exception ex) {
                // A camera that fails to open once the permission is granted, or a failure building
                // the CaptureHandler, reaches this point.
                hasSurface = false;
                reportError(ex.getMessage());
                return;
            }
        } else {
            surfaceHolder.addCallback(this);
        }
        // These are reset on every resume, but only a newly created CaptureHandler receives them.
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager)getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off; vibration stays on either way.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeep();
        vibrate = true;
    }

    private void initCamera(SurfaceHolder surfaceHolder) throws Exception {

        try {
            // Until the camera permission is granted (no idleTimer yet) an open failure is only
            // logged, and the handler is still created below; after that it goes to the caller.
            CameraController.get(context).open(surfaceHolder);
        } catch (Exception e) {
            e.printStackTrace();
            if (idleTimer != null) {
                throw e;
            }
        }

        // Kept when onPause has not cleared it, so a repeated setup does not create a second
        // handler.
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(this, decodeFormats,
                    characterSet, reportInfo);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Setup runs only on the change to having a surface; on failure reportError reports and
        // finishes while hasSurface stays true.
        if (!hasSurface) {
            hasSurface = true;
            try {
                initCamera(holder);
            } catch (Exception ex) {
                reportError(ex.getMessage());
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for surfaceCreated again.
        hasSurface = false;
    }

    /**
     * 通过尝试打开相机判断是否可用（6.0以下无运行时权限）
     */
    public boolean isCameraAvailable() {
        // Any exception from opening the default camera or writing back its parameters counts as
        // unavailable; the camera is released at once so it is free for the preview.
        Camera camera = null;
        boolean isAvailable = true;
        try {
            camera = Camera.open();
            Camera.Parameters mParameters = camera.getParameters();
            camera.setParameters(mParameters);
        } catch (Exception ex) {
            isAvailable = false;
        }
        if (null != camera) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isAvailable;
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        idleTimer.restartTimer();
        playBeepAndVibrate();
    }

    /**
     * ex.getMessage() can be null, which string concatenation turns into the text "null".
     */
    private void reportError(String message) {
        reportInfo.setCode("0x12200000");
        reportInfo.setMessage("异常 : " + message);
        resultReporter.onResult(reportInfo);
        finish();
    }

    private void initBeep() {
        // After the first successful call a player already exists, so later resumes skip this
        // block.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);
            try {
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException ioExe) {
                // Any failure releases the player and leaves it null, so playBeepAndVibrate skips
                // the sound; the next onResume tries again.
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception ex) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    public final MediaPlayer.OnCompletionListener beepCompletionListener =
            new MediaPlayer.OnCompletionListener() {
                // Does nothing on completion, so the player is neither reset nor released between
                // beeps.
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                }
            };

    @SuppressLint("MissingPermission")
    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        // Vibrates for VIBRATE_DURATION_MS on each decode; onResume sets vibrate to true and
        // nothing here clears it.
        if (vibrate) {
            Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION_MS);
        }
    }

}
