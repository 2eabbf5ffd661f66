/*
 * Runs a full-screen portrait camera screen for photographing one side of an ID card with an OCR
 * engine loaded alongside it, and reports failures through a static result callback. onCreate
 * checks the camera permission. startCamera then builds the layered view, registers an
 * accelerometer listener, loads the engine and hooks the preview surface. surfaceCreated opens the
 * camera, and surfaceChanged calls configurePreview to set sizes and start the preview. Touches,
 * and the accelerometer once motion stops for over half a second, both request autofocus. Helper
 * callbacks are constructed with this activity, and the static accessors expose its state by
 * instance.
 */
package cn.org.bjca.signet.component.ocr.activity;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.org.bjca.signet.component.ocr.viewfinder.ViewfinderView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DisplaySide;
import unnamed.ErrorMessages;
import unnamed.CameraSettings;
import unnamed.EngineParam;
import unnamed.PreviewSizeHelper;
import unnamed.ImageTextProvider;
import unnamed.OcrEngineImpl;
import unnamed.EngineStatus;
import unnamed.EngineType;
import unnamed.ResultCallback;
import unnamed.ShutterListener;
import unnamed.MessageHandler;
import unnamed.JpegPictureCallback;
import unnamed.RawPictureCallback;
import androidx.core.app.ActivityCompat;
import unnamed.PreviewAutoFocusListener;
import androidx.core.content.ContextCompat;
import unnamed.TouchFocusCallback;
import unnamed.StillFocusCallback;
import unnamed.BackClickListener;
import unnamed.ConfirmClickListener;

/**
 * Serves as both the accelerometer listener and the preview surface callback, so the sensor and
 * surface lifecycles both drive the camera state held in the fields below.
 */
@SuppressLint("NewApi")
public class CaptureIdCardActivity extends Activity implements SensorEventListener,
		Callback {

	public Button confirmButton;
	public TextView sideHintView;
	public TextView titleView;
	public TextView backView;
	public ImageView faceImageView;
	public ImageView flagImageView;
	public LinearLayout guideLayout;

	/**
	 * Static, so it must be assigned before the activity reports anything; reportError calls it
	 * without a null check and passes it resultMap.
	 */
	public static ResultCallback resultCallback;
	public LinearLayout spacerLayout;

	/**
	 * Static bitmap shared across instances; startCamera recycles any bitmap left here and clears
	 * the reference.
	 */
	public static Bitmap cachedBitmap;

	/**
	 * Motion states for onSensorChanged: NONE means no reference reading yet, STEADY means the
	 * last reading was close to the one before, MOVING means it jumped.
	 */
	public static final int STATE_NONE = 0;
	public static final int STATE_STEADY = (STATE_NONE + 1);
	public static final int STATE_MOVING = (STATE_NONE + 2);

	/**
	 * Milliseconds the device must stay steady after moving before onSensorChanged asks for one
	 * refocus.
	 */
	public static final int STILL_DELAY_MS = 500;

	/**
	 * Message codes for the handler; startCamera posts MSG_INIT 100 ms after setup.
	 */
	public static final int MSG_INIT = 110;
	public static final int MSG_RETRY = 111;
	public static final int MSG_CAPTURE = 222;
	public static final int MSG_FOCUS = 333;

	/**
	 * Fixed view ids given to the preview surface and the viewfinder overlay.
	 */
	public static final int PREVIEW_VIEW_ID = 0x70000001;
	public static final int OVERLAY_VIEW_ID = 0x70000002;

	public ViewfinderView overlayView;
	public SurfaceHolder previewHolder;
	public SurfaceView previewSurface;
	public FrameLayout rootLayout;
	public int previewWidth;
	public int previewHeight;
	/**
	 * Set by configurePreview from PreviewSizeHelper.choose; its x and y are used as the preview
	 * width and height, and the same point is passed to focusAt.
	 */
	public Point focusPoint;
	public int focusState = 0;
	public Parameters cameraParameters;
	public Camera.ShutterCallback shutterCallback = new ShutterListener(this);
	public DisplaySide cardSide;
	public EngineStatus engineStatus;
	public static String resultText;
	public ImageTextProvider engine;
	public boolean initialized = true;
	public boolean previewing = false;
	public Camera camera = null;
	public Bitmap captureBitmap = null;
	public AutoFocusCallback touchFocusCallback = null;
	public AutoFocusCallback stillFocusCallback = null;
	public Map<String, String> resultMap = new HashMap<String, String>();
	/**
	 * Time in milliseconds when the current steady stretch began, compared against STILL_DELAY_MS.
	 */
	public long stillStartTime = 0;
	public boolean sensorPaused = false;
	/**
	 * stillPending is set when movement ends and cleared once the refocus is issued or the motion
	 * state resets; sensorRegistered guards unregisterListener in onDestroy.
	 */
	public boolean stillPending = false;
	public boolean sensorRegistered = false;
	public int motionState = 0;
	public Calendar lastSensorTime;

	public boolean captureRequested = false;
	/**
	 * Gates autofocus in onTouchEvent; onBackPressed, onDestroy, surfaceDestroyed and
	 * configurePreview clear it before stopping the camera, so later touches skip autoFocus.
	 */
	public boolean previewEnabled = false;
	public boolean previewStarted = false;
	public SensorManager sensorManager;
	public Sensor accelerometer;
	/**
	 * Previous accelerometer reading, truncated to whole units, used to measure the jump to the
	 * next one.
	 */
	public int lastX;
	public int lastY;
	public int lastZ;
	@SuppressLint("HandlerLeak")
	public Handler handler = new MessageHandler(this);
	public PictureCallback pictureCallback = new JpegPictureCallback(this);
	public PictureCallback rawPictureCallback = new RawPictureCallback(this);

	/**
	 * Stores the bitmap and returns it, so a caller can assign and use it in one expression.
	 */
	public static Bitmap setCachedBitmap(Bitmap bitmap) {
		CaptureIdCardActivity.cachedBitmap = bitmap;
		return bitmap;
	}

	public static Bitmap getCachedBitmap() {
		return cachedBitmap;
	}

	/**
	 * These static accessors read fields of the given instance; the setters further down store a
	 * value and return that same value.
	 */
	public static AutoFocusCallback getTouchFocusCallback(CaptureIdCardActivity activity) {
		return activity.touchFocusCallback;
	}

	public static boolean isPreviewStarted(CaptureIdCardActivity activity) {
		return activity.previewStarted;
	}

	public static Bitmap getCaptureBitmap(CaptureIdCardActivity activity) {
		return activity.captureBitmap;
	}

	public static ImageTextProvider getEngine(CaptureIdCardActivity activity) {
		return activity.engine;
	}

	public static EngineStatus getEngineStatus(CaptureIdCardActivity activity) {
		return activity.engineStatus;
	}

	public static DisplaySide getCardSide(CaptureIdCardActivity activity) {
		return activity.cardSide;
	}

	public static boolean isInitialized(CaptureIdCardActivity activity) {
		return activity.initialized;
	}

	public static Map getResultMap(CaptureIdCardActivity activity) {
		return activity.resultMap;
	}

	public static TextView getSideHintView(CaptureIdCardActivity activity) {
		return activity.sideHintView;
	}

	public static TextView getTitleView(CaptureIdCardActivity activity) {
		return activity.titleView;
	}

	public static Button getConfirmButton(CaptureIdCardActivity activity) {
		return activity.confirmButton;
	}

	public static ImageView getFaceImageView(CaptureIdCardActivity activity) {
		return activity.faceImageView;
	}

	public static ImageView getFlagImageView(CaptureIdCardActivity activity) {
		return activity.flagImageView;
	}

	public static Handler getHandler(CaptureIdCardActivity activity) {
		return activity.handler;
	}

	public static boolean isPreviewing(CaptureIdCardActivity activity) {
		return activity.previewing;
	}

	public static Point getFocusPoint(CaptureIdCardActivity activity) {
		return activity.focusPoint;
	}


	/**
	 * From Android 6.0 the camera permission is granted at run time; earlier versions grant it at
	 * install, so the camera starts straight away. Request code 256 is the code that
	 * onRequestPermissionsResult and onActivityResult match.
	 */
	private void checkPermissionAndStart() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this, permission.CAMERA)
					!= PackageManager.PERMISSION_GRANTED) {
				ActivityCompat
						.requestPermissions(this, new String[]{
								permission.CAMERA},
								256);
			} else {
				startCamera();
			}
		} else {
			startCamera();
		}
	}

	/**
	 * Builds every view in code and stacks them in one FrameLayout, where later children draw over
	 * earlier ones: preview surface, viewfinder overlay, title bar, then the hint and button
	 * columns. All sizes are fractions of the screen size read from the default display.
	 */
	private View buildPreviewView() {
		AssetManager assetManager = getAssets();
		InputStream inputstream = null;
		Drawable localDrawableBg = null;
		int showTipsPadding;
		int buttonWidth;
		int buttonHeight;
		int faceWidth;
		int faceHeight;
		int flagWidth;
		int flagHeight;

		rootLayout = new FrameLayout(this);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rootLayout.setLayoutParams(layoutParams);

		// Added first so it sits beneath every overlay; startCamera later takes its holder.
		previewSurface = new SurfaceView(this);
		previewSurface.setId(PREVIEW_VIEW_ID);
		rootLayout.addView(previewSurface,
				new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));

		overlayView = new ViewfinderView(this, null);
		overlayView.setId(OVERLAY_VIEW_ID);

		rootLayout.addView(overlayView, new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		int arrowPadding;
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();

		int percentHeight;

		// The title bar is 8% of the screen height; on a 1920-pixel-high screen that is 153
		// pixels.
		percentHeight = (int) (screenHeight * 0.08);

		FrameLayout titleLayout = new FrameLayout(this);
		titleLayout.setBackgroundColor(Color.TRANSPARENT);

		LinearLayout backLayout = new LinearLayout(this);
		backLayout.setOrientation(LinearLayout.HORIZONTAL);
		backLayout.setGravity(Gravity.CENTER);

		// A blank text view 4% of the width wide pads the back icon away from the left edge.
		arrowPadding = (int) (screenWidth * 0.04);
		TextView leftText = new TextView(this);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				arrowPadding, percentHeight);
		backLayout.addView(leftText, textParams);

		try {
			inputstream = assetManager.open("ocrIcons/icon_back.png");
		} catch (IOException e) {
			// without the icon the view has no background
		}
		localDrawableBg = Drawable.createFromStream(inputstream, null);

		backView = new TextView(this);
		backView.setBackgroundDrawable(localDrawableBg);
		backView.setTextSize(
				TypedValue.COMPLEX_UNIT_SP, 18);
		backView.setGravity(Gravity.CENTER);
		backView.setOnClickListener(new BackClickListener(this));
		// The back button is 6% of the screen width by half the title height, for example 64 by 76
		// on a 1080 by 1920 screen.
		buttonWidth = (int) (screenWidth * 0.06);
		buttonHeight = (int) (percentHeight * 0.5);
		backLayout.addView(backView, new LinearLayout.LayoutParams(
				buttonWidth, buttonHeight));
		int leftWidth;

		leftWidth = (int) (screenWidth * 0.14);

		titleLayout.addView(backLayout, new LinearLayout.LayoutParams(leftWidth,
				percentHeight));

		LinearLayout titleTextLayout = new LinearLayout(this);
		titleTextLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleTextLayout.setGravity(Gravity.CENTER);
		titleView = new TextView(this);
		titleView.setText("拍摄证件");

		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(
				TypedValue.COMPLEX_UNIT_SP, 20);
		titleView.setGravity(Gravity.CENTER);
		titleTextLayout.addView(titleView, new LinearLayout.LayoutParams(screenWidth,
				percentHeight));
		titleLayout.addView(titleTextLayout, new FrameLayout.LayoutParams(screenWidth,
				percentHeight));

		LayoutParams titleLayoutParams = new LayoutParams(screenWidth,
				percentHeight);
		// Pushes the title bar 70 pixels down from the top of the frame.
		titleLayoutParams.setMargins(0, 70, 0, 0);

		rootLayout.addView(titleLayout, titleLayoutParams);

		LinearLayout.LayoutParams textLp;

		int width = windowManager.getDefaultDisplay().getWidth();
		int height = windowManager.getDefaultDisplay().getHeight();
		int spacerHeight = (int) (height * 0.2);
		spacerLayout = new LinearLayout(this);
		textLp = new LinearLayout.LayoutParams(width, spacerHeight);
		rootLayout.addView(spacerLayout, textLp);

		guideLayout = new LinearLayout(this);
		guideLayout.setOrientation(LinearLayout.HORIZONTAL);
		guideLayout.setGravity(Gravity.CENTER);
		textLp = new LinearLayout.LayoutParams(width,
				(int) (height * 0.4));
		rootLayout.addView(guideLayout, textLp);

		LinearLayout guideColumn = new LinearLayout(this);
		guideColumn.setOrientation(LinearLayout.VERTICAL);
		guideColumn.setGravity(Gravity.CENTER);
		// This empty first text view takes 30% of the height, so the hint row sits in the 70%
		// below it.
		TextView textView = new TextView(this);
		textLp = new LinearLayout.LayoutParams(width, (int) (height * 0.3));
		guideColumn.addView(textView, textLp);

		LinearLayout topHint = new LinearLayout(this);
		topHint.setOrientation(LinearLayout.HORIZONTAL);
		topHint.setGravity(Gravity.CENTER);
		TextView hintPrefixView = new TextView(this);
		hintPrefixView.setText("将身份证");
		hintPrefixView.setTextColor(Color.WHITE);

		hintPrefixView.setTextSize(
				TypedValue.COMPLEX_UNIT_SP, 15);
		hintPrefixView.setGravity(Gravity.CENTER);
		topHint.addView(hintPrefixView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// The middle part of the hint names the side to photograph: the national emblem side for
		// FLAG_SIDE, and the portrait side for any other value, BOTH_SIDE included.
		sideHintView = new TextView(this);
		if (DisplaySide.FLAG_SIDE.equals(cardSide))
			sideHintView.setText("国徽面");
		else
			sideHintView.setText("头像面");

		sideHintView.setTextColor(0xFF66CCFF);

		sideHintView.setTextSize(
				TypedValue.COMPLEX_UNIT_SP, 15);
		sideHintView.setGravity(Gravity.CENTER);
		topHint.addView(sideHintView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		TextView hintSuffixView = new TextView(this);
		hintSuffixView.setText("完整放入框内");
		hintSuffixView.setTextColor(Color.WHITE);

		hintSuffixView.setTextSize(
				TypedValue.COMPLEX_UNIT_SP, 15);
		hintSuffixView.setGravity(Gravity.CENTER);
		topHint.addView(hintSuffixView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(width,
				(int) (0.7 * height));
		guideColumn.addView(topHint, columnParams);

		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
				width, height);
		rootLayout.addView(guideColumn, frameLayoutParams);

		LinearLayout bottomColumn = new LinearLayout(this);
		bottomColumn.setOrientation(LinearLayout.VERTICAL);
		bottomColumn.setGravity(Gravity.CENTER);

		LinearLayout bottomSpacer = new LinearLayout(this);
		// The bottom column heights add up to the full height: a 30% spacer, a 20% icon row and a
		// 50% button row.
		showTipsPadding = (int) (height * 0.3);
		bottomColumn.addView(bottomSpacer, new LinearLayout.LayoutParams(width,
				showTipsPadding));

		LinearLayout leftRight = new LinearLayout(this);
		leftRight.setOrientation(LinearLayout.HORIZONTAL);
		leftRight.setGravity(Gravity.CENTER);

		int textWidth;

		// Icon row widths are a 10% spacer, a 25% flag cell, a 20% gap, a 25% face icon and a 10%
		// spacer, 90% of the width in all.
		textWidth = (int) (width * 0.1);

		TextView leftSpacer = new TextView(this);
		textLp = new LinearLayout.LayoutParams(textWidth,
				spacerHeight);
		leftRight.addView(leftSpacer, textLp);

		inputstream = null;
		try {
			inputstream = assetManager.open("ocrIcons/icon_flag.png");
		} catch (IOException e) {
			// without the icon the view has no background
		}

		RelativeLayout flagLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (width * 0.25),
				RelativeLayout.LayoutParams.MATCH_PARENT);
		flagLayout.setLayoutParams(params);

		flagImageView = new ImageView(this);
		localDrawableBg = Drawable.createFromStream(inputstream, null);

		// The flag icon is a square 15% of the width inside its 25%-wide cell, pinned to the cell
		// top with a margin of half a percent of the width.
		flagWidth = (int) (width * 0.15);
		flagHeight = flagWidth;
		int flagTopPadding;
		flagTopPadding = (int) (width * 0.005);

		RelativeLayout.LayoutParams flagParams = new RelativeLayout.LayoutParams(flagWidth, flagHeight);
		flagParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		flagParams.setMargins(0, flagTopPadding, 0, 0);
		flagImageView.setLayoutParams(flagParams);
		flagImageView.setBackgroundDrawable(localDrawableBg);

		// The flag icon shows only for FLAG_SIDE, and the face icon below is hidden only for
		// FLAG_SIDE, so BOTH_SIDE shows just the face icon.
		if (DisplaySide.FLAG_SIDE.equals(cardSide))
			flagImageView.setVisibility(View.VISIBLE);
		else
			flagImageView.setVisibility(View.INVISIBLE);
		flagLayout.addView(flagImageView);
		leftRight.addView(flagLayout);

		int showTipsWidth;

		showTipsWidth = (int) (width * 0.2);

		TextView middleSpacer = new TextView(this);
		textLp = new LinearLayout.LayoutParams(showTipsWidth, spacerHeight);
		leftRight.addView(middleSpacer, textLp);

		faceImageView = new ImageView(this);
		inputstream = null;
		try {
			inputstream = assetManager.open("ocrIcons/icon_face.png");
		} catch (IOException e) {
			// without the icon the view has no background
		}
		localDrawableBg = Drawable.createFromStream(inputstream, null);

		faceImageView.setBackgroundDrawable(localDrawableBg);
		if (cardSide == DisplaySide.FLAG_SIDE)
			faceImageView.setVisibility(View.INVISIBLE);

		// The face icon is a square a quarter of the width, for example 270 by 270 on a 1080-wide
		// screen.
		faceWidth = (int) (width * 0.25);

		faceHeight = faceWidth;
		leftRight.addView(faceImageView, new LinearLayout.LayoutParams(
				faceWidth, faceHeight));

		TextView rightSpacer = new TextView(this);
		textLp = new LinearLayout.LayoutParams(textWidth, spacerHeight);
		leftRight.addView(rightSpacer, textLp);

		columnParams = new LinearLayout.LayoutParams(width, spacerHeight);
		bottomColumn.addView(leftRight, columnParams);

		LinearLayout buttonLayout = new LinearLayout(this);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER);
		confirmButton = new Button(this);

		int confirmButtonWidth;
		int confirmButtonHeight;

		// The confirm button is square, a fifth of the width on each side.
		confirmButtonWidth = (int) (width * 0.2);

		confirmButtonHeight = confirmButtonWidth;


		inputstream = null;
		try {
			inputstream = assetManager.open("ocrIcons/icon_confirm.png");
		} catch (IOException e) {
			// without the icon the view has no background
		}


		localDrawableBg = Drawable.createFromStream(inputstream, null);

		confirmButton.setBackground(localDrawableBg);

		confirmButton.setText("确定");
		confirmButton.setTextColor(Color.WHITE);

		confirmButton.setTextSize(
				TypedValue.COMPLEX_UNIT_SP, 15);

		confirmButton.setPadding(5, 5, 5, 5);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		buttonLayout.addView(confirmButton, new LinearLayout.LayoutParams(
				confirmButtonWidth, confirmButtonHeight));
		columnParams = new LinearLayout.LayoutParams(width,
				(int) (height * 0.5));
		bottomColumn.addView(buttonLayout, columnParams);

		columnParams = new LinearLayout.LayoutParams(width, height);
		rootLayout.addView(bottomColumn, columnParams);

		return rootLayout;
	}

	/**
	 * Rechecks the permission when a result arrives with request code 256, then either starts the
	 * camera or reports the permission error code, which finishes the activity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 256:
				if (ContextCompat.checkSelfPermission(this, permission.CAMERA)
						== PackageManager.PERMISSION_GRANTED) {
					startCamera();
				} else {
					reportError("0x14100001", "");
				}
				break;
		}
	}

	/**
	 * Sets result code 1 with a fixed text extra and releases the camera. It then reports an error
	 * through the callback, and reportError also finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent();
		i.putExtra("Result", "识别结果：null    时间:0ms");
		setResult(1, i);
		if (this.camera != null) {
			previewEnabled = false;
			this.camera.stopPreview();
			this.camera.release();
			this.camera = null;
		}
		reportError("0x11000001", "");
		super.onBackPressed();
	}

	/**
	 * The IDCardSide extra chooses which side the hints and icons ask for; without it BOTH_SIDE is
	 * used.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this.getIntent().getSerializableExtra("IDCardSide") == null) {
			cardSide = DisplaySide.BOTH_SIDE;
		} else {
			cardSide = (DisplaySide) this.getIntent()
					.getSerializableExtra("IDCardSide");
		}
		// Window features must be requested before any content is set, and startCamera is what
		// sets the content, so this comes before the permission check.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		checkPermissionAndStart();
	}

	/**
	 * Releases the camera if it is still held, and unregisters the accelerometer only if
	 * startCamera registered it.
	 */
	@Override
	public void onDestroy() {
		if (this.camera != null) {
			previewEnabled = false;
			this.camera.stopPreview();
			previewing = false;
			this.camera.release();
			this.camera = null;
		}
		if (sensorRegistered) {
			sensorManager.unregisterListener(this, accelerometer);
			sensorRegistered = false;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * An empty grantResults array, as when the request is cancelled, counts as denied and reports
	 * the permission error.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 256) {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startCamera();
			} else {
				reportError("0x14100001", "");
			}
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	/**
	 * Detects when the device comes to rest after moving, then requests one autofocus at
	 * focusPoint with the still-focus callback.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {

		if (event.sensor == null) {
			return;
		}
		// While paused, the state is reset so that the first reading after resuming becomes a
		// fresh reference instead of being compared with stale values.
		if (sensorPaused) {
			resetMotionState();
			return;
		}

		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			int x = (int) event.values[0];
			int y = (int) event.values[1];
			int z = (int) event.values[2];

			lastSensorTime = Calendar.getInstance();
			long sensorMillis = lastSensorTime.getTimeInMillis();

			// The first reading only records the start time and becomes the reference.
			if (this.motionState == STATE_NONE) {

				stillStartTime = sensorMillis;
				motionState = STATE_STEADY;

			} else {

				// Euclidean distance between the truncated current and previous readings. Because
				// the values are whole numbers, a change of 1 on one axis gives 1.0 and counts as
				// steady, while a change of 1 on two axes gives about 1.414 and counts as moving.
				double range = Math
						.sqrt(Math.abs(lastX - x) * Math.abs(lastX - x)
								+ Math.abs(lastY - y) * Math.abs(lastY - y) + Math
								.abs(lastZ - z) * Math.abs(lastZ - z));

				if (range > 1.4) {

					this.motionState = STATE_MOVING;

				} else {
					// The first steady reading after movement restarts the still timer, so any new
					// movement followed by stillness delays the refocus again.
					if (motionState == STATE_MOVING) {
						stillStartTime = sensorMillis;
						stillPending = true;
					}

					// refocus once the device has been held still long enough
					if (stillPending
							&& (sensorMillis - stillStartTime > STILL_DELAY_MS)
							&& !sensorPaused) {
						// Clearing the flag first limits the refocus to one per rest period. For
						// example, with steady readings at 0 ms (end of motion), 300 ms and 600
						// ms, focusAt fires at 600 ms because 600 is greater than 500.
						stillPending = false;
						focusAt(this.focusPoint, this.stillFocusCallback);
					}
					this.motionState = STATE_STEADY;
				}

			}
			// Stored after every accelerometer reading, moving or not, so each comparison is
			// against the immediately previous sample.
			lastX = x;
			lastY = y;
			lastZ = z;

		}

	}

	/**
	 * Any touch asks for autofocus while the preview is enabled; the event is then passed on
	 * unchanged.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (previewEnabled) {
			camera.autoFocus(new PreviewAutoFocusListener(this));
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Returns to STATE_NONE and zeroes the reference, so the next reading is taken as a new
	 * reference instead of being compared with zero.
	 */
	private void resetMotionState() {
		this.motionState = STATE_NONE;
		this.stillPending = false;
		lastX = 0;
		lastY = 0;
		lastZ = 0;
	}
	/**
	 * Runs configurePreview on every surface change once a camera is open; if opening failed in
	 * surfaceCreated, the camera is null and nothing happens.
	 */
	@Override
	public void surfaceChanged(final SurfaceHolder holder, final int format,
			final int width, final int height) {
		if (this.camera == null)
			return;
		this.configurePreview();
	}

	/**
	 * Opens the default camera and binds it to the holder registered in startCamera; preview
	 * parameters wait until surfaceChanged. Both failure branches report the same code, so
	 * reportError appends the exception message, and only the IOException branch releases the
	 * opened camera first.
	 */
	@Override
	public void surfaceCreated(final SurfaceHolder holder) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this, permission.CAMERA)
					!= PackageManager.PERMISSION_GRANTED) {
				reportError("0x14100001", "");
				return;
			}
		}

		try {
			this.camera = Camera.open();
			this.camera.setPreviewDisplay(previewHolder);
		} catch (IOException exception) {
			if (this.camera != null) {
				this.camera.release();
				this.camera = null;
			}
			reportError("0x12200000", exception.getMessage());
		} catch (Exception e) {
			reportError("0x12200000", e.getMessage());
		}

	}

	/**
	 * Clears the preview callback and stops the preview before release, then nulls the field so
	 * that surfaceChanged, focusAt and onDestroy see no camera.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (this.camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			previewEnabled = false;
			previewing = false;
			camera.release();
			camera = null;
		}
	}

	public static Bitmap setCaptureBitmap(CaptureIdCardActivity activity, Bitmap result)
	{
		activity.captureBitmap = result;
		return result;
	}

	public static AutoFocusCallback getStillFocusCallback(CaptureIdCardActivity activity) {
		return activity.stillFocusCallback;
	}

	public static boolean setInitialized(CaptureIdCardActivity activity, boolean initialized) {
		activity.initialized = initialized;
		return initialized;
	}

	public static boolean setPreviewing(CaptureIdCardActivity activity, boolean previewing) {
		activity.previewing = previewing;
		return previewing;
	}


	public static Camera getCamera(CaptureIdCardActivity activity) {
		return activity.camera;
	}

	public static boolean setPreviewEnabled(CaptureIdCardActivity activity, boolean previewEnabled) {
		activity.previewEnabled = previewEnabled;
		return previewEnabled;
	}


	/**
	 * Runs once the permission is granted. The view must be built before the holder is taken from
	 * previewSurface, and previewHolder is assigned before this activity is added as its callback.
	 */
	private void startCamera() {

		View customizedView = buildPreviewView();

		setContentView(customizedView);

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		resetMotionState();

		// Set so that onDestroy knows to unregister the listener.
		sensorRegistered = true;
		sensorManager.registerListener(this, accelerometer,
				SensorManager.SENSOR_DELAY_NORMAL);



		// 初始化引擎

		engine = new OcrEngineImpl();

		engine.getTitle();
		// The load status is only logged here; the next call overwrites it, and that call's status
		// is the value kept in engineStatus.
		engineStatus = engine.loadFromResource(this, engine.getLabel());
		if (engineStatus == EngineStatus.TR_TIME_OUT)
			System.out.println("初始化引擎返回==引擎时间过期");
		else if (engineStatus == EngineStatus.TR_FAIL)
			System.out.println("初始化引擎返回==引擎初始化失败");
		else if (engineStatus == EngineStatus.TR_BUILD_ERR)
			System.out.println("初始化引擎返回==包名绑定错误");
		else if (engineStatus == EngineStatus.TR_OK)
			System.out.println("初始化引擎正常");
		engineStatus = engine.fromStream(EngineType.TIDCARD2);
		if (engineStatus == EngineStatus.TR_FAIL)
			System.out.println("引擎不支持");
		engine.withIndex(EngineParam.T_SET_HEADIMG, 1);

		this.focusState = 0;
		// 释放缓存
		Bitmap bmp = CaptureIdCardActivity.getCachedBitmap();
		// Recycles a bitmap left from an earlier capture and clears the static reference so the
		// same bitmap is not recycled twice.
		if (bmp != null) {
			bmp.recycle();
			CaptureIdCardActivity.setCachedBitmap(null);
		}


		previewSurface.setZOrderOnTop(false);
		previewHolder = previewSurface.getHolder();
		previewHolder.setFormat(PixelFormat.TRANSPARENT);

		previewHolder.addCallback(this);

		previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		touchFocusCallback = new TouchFocusCallback(this);
		stillFocusCallback = new StillFocusCallback(this);

		// Defers MSG_INIT by 100 ms on the handler, after the layout, sensor, engine and callbacks
		// are in place.
		handler.sendEmptyMessageDelayed(MSG_INIT, 100);
	}

	public static Camera setCamera(CaptureIdCardActivity activity, Camera camera) {
		activity.camera = camera;
		return camera;
	}

	public static EngineStatus setEngineStatus(CaptureIdCardActivity activity, EngineStatus engineStatus) {
		activity.engineStatus = engineStatus;
		return engineStatus;
	}

	public static void reportError(CaptureIdCardActivity activity, String errCode, String message) {
		activity.reportError(errCode, message);
	}

	public static boolean setPreviewStarted(CaptureIdCardActivity activity, boolean previewStarted) {
		activity.previewStarted = previewStarted;
		return previewStarted;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * Records the code and a message looked up in ErrorMessages.messages, appending the detail
	 * text only for code 0x12200000 and ignoring it otherwise. It then hands resultMap to the
	 * static callback and finishes the activity.
	 */
	private void reportError(String errCode, String message) {
		resultMap.put("ERR_CODE", errCode);

		if (errCode.equalsIgnoreCase("0x12200000"))
			resultMap.put("ERR_MSG",
					ErrorMessages.messages.get("0x12200000") + message);
		else
			resultMap.put("ERR_MSG", ErrorMessages.messages.get(errCode));


		resultCallback.onResult(resultMap);

		CaptureIdCardActivity.this.finish();

	}


	/**
	 * Stops a running preview, picks a picture size and a preview size, applies CameraSettings,
	 * then starts the preview and requests a first focus. Finally it sets JPEG output, a 90-degree
	 * rotation and portrait display orientation.
	 */
	public void configurePreview() {
		List<Camera.Size> sizes;
		if (previewing) {
			previewEnabled = false;
			this.camera.stopPreview();
		}
		if (this.camera == null) {
			return;
		}
		cameraParameters = this.camera.getParameters();

		sizes = cameraParameters.getSupportedPictureSizes();
		if (sizes != null && sizes.size() > 0) {

			Camera.Size s = pickPictureSize(sizes);
			cameraParameters.setPictureSize(s.width, s.height);

		}
		// The chosen point serves as the preview size and also as the focus point later passed to
		// focusAt.
		focusPoint = PreviewSizeHelper.choose(this.camera, this);

		cameraParameters.setPreviewSize(this.focusPoint.x, this.focusPoint.y);

		CameraSettings.getInstance().apply(cameraParameters);

		cameraParameters.getSupportedFocusModes();
		// Marked before startPreview, so touches from now on may trigger autofocus.
		previewEnabled = true;
		previewStarted = true;
		// Parameters are applied twice: the sizes before the preview starts, and the format and
		// rotation after the first focus request.
		this.camera.setParameters(cameraParameters);
		this.camera.startPreview();
		// Cancels any focus in progress before issuing a new request with the still-focus
		// callback.
		this.camera.cancelAutoFocus();
		this.focusAt(this.focusPoint,
				getStillFocusCallback(this));

		List<Integer> list = cameraParameters.getSupportedPictureFormats();
		if (list != null && list.size() > 0
				&& list.contains(ImageFormat.JPEG)) {
			cameraParameters.setPictureFormat(ImageFormat.JPEG);
		}

		// Asks the driver to rotate captured pictures by 90 degrees; setDisplayOrientation below
		// turns the on-screen preview to portrait to match.
		cameraParameters.set("rotation", 90);
		this.camera.setParameters(cameraParameters);

		this.camera.setDisplayOrientation(90);

		this.previewing = true;
	}

	/**
	 * Sorts the areas of all supported sizes, picks a target area as explained below, then returns
	 * the first size with that area. The target always comes from the list, so a size is found for
	 * any non-empty list; callers check for an empty list first.
	 */
	private Size pickPictureSize(List<Size> sizes) {

		int[] areas = new int[sizes.size()];

		for (int i = 0; i < sizes.size(); i++) {
			Size size = sizes.get(i);
			areas[i] = size.width * size.height;
		}
		Arrays.sort(areas);
		// Picks the fifth-largest area when the list is long enough, else the one just past the
		// middle, or the largest when there are fewer than three. With 20 sizes, 15 > 11, so
		// areas[15] is used; with 8 sizes, 3 > 5 fails, so areas[5] is used; with 2, areas[1].
		int target = areas.length - 5 > (areas.length / 2 + 1) ? areas[areas.length - 5]
				: areas[Math.min(areas.length / 2 + 1, areas.length - 1)];
		for (int i = 0; i < sizes.size(); i++) {
			Size size = sizes.get(i);
			if (target == (size.width * size.height))
				return size;
		}
		return null;
	}

	/**
	 * Returns false when there is no camera or its parameters cannot be read or applied, and true
	 * once autoFocus is issued. Cameras reporting no focus areas skip reconfiguration and go
	 * straight to autofocus; otherwise the picture size, the preview size from pt, JPEG format and
	 * rotation are reapplied first.
	 */
	public boolean focusAt(Point pt, AutoFocusCallback cb) {
		if (this.camera == null)
			return false;
		Parameters params;
		try {
			params = this.camera.getParameters();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (params.getMaxNumFocusAreas() <= 0) {
				return tryAutoFocus(cb);
			}

			List<Size> sizes = params.getSupportedPictureSizes();
			if (sizes != null && sizes.size() > 0) {
				Size s = pickPictureSize(sizes);
				params.setPictureSize(s.width, s.height);
			}

			params.setPreviewSize(pt.x, pt.y);
			List<Integer> list = params.getSupportedPictureFormats();
			if (list != null && list.size() > 0
					&& list.contains(ImageFormat.JPEG)) {
				params.setPictureFormat(ImageFormat.JPEG);
			}

			params.set("rotation", 90);
			cameraParameters.getSupportedFocusModes();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				List<Camera.Area> areas = new ArrayList<Camera.Area>();
				int left = pt.x - 300;
				int top = pt.y - 300;
				int right = pt.x + 300;
				int bottom = pt.y + 300;
				if (left < -1000)
					left = -1000;
				if (top < -1000)
					top = -1000;
				if (right > 1000)
					right = 1000;
				if (bottom > 1000)
					bottom = 1000;
				Rect focusRect = new Rect(left, top, right, bottom);
				areas.add(new Camera.Area(focusRect, 100));

			}

			try {
				this.camera.setParameters(params);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		// On releases before Ice Cream Sandwich, only the autofocus call is made.
		return tryAutoFocus(cb);
	}

	/**
	 * Wraps autoFocus so that a camera exception becomes a false return instead of reaching
	 * onSensorChanged or configurePreview.
	 */
	private boolean tryAutoFocus(AutoFocusCallback cb) {
		try {
			this.camera.autoFocus(cb);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
