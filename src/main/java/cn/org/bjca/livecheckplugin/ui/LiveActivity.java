/*
 * Runs a camera liveness check. A random sequence of face actions is drawn from
 * LiveConfig.stepPool, and the pager gets an intro page plus one page per action. Each preview
 * frame goes to FaceDetector, whose callbacks advance stepIndex. Messages on UiHandler then play a
 * sound, show the next action's animation and start it with a countdown, which fails with 703 when
 * it runs out. After the last action the best-face data is copied into LiveConfig and reported
 * through its result callback. The foreground, stopped and errorShown flags stop callbacks from
 * advancing an interrupted check.
 */
package cn.org.bjca.livecheckplugin.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cloudwalk.exception.InitializeException;
import cn.cloudwalk.util.LogUtils;
import cn.org.bjca.livecheckplugin.camera.CameraPreview;
import cn.org.bjca.livecheckplugin.widget.StepProgressView;
import cn.org.bjca.livecheckplugin.widget.StepViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BackClickListener;
import unnamed.ContinueListener;
import unnamed.DeviceUtils;
import unnamed.DialogHelper;
import unnamed.ExitDialogListener;
import unnamed.ExitFailureListener;
import unnamed.FaceData;
import unnamed.FaceDetector;
import unnamed.FrameListener;
import unnamed.LiveConfig;
import unnamed.LiveManager;
import unnamed.LiveManagerListener;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import unnamed.RetryFailureListener;
import unnamed.SoundLoadListener;
import unnamed.StepListener;
import unnamed.ViewFactory;

/**
 * Receives detector step and frame callbacks and camera preview frames itself; the nested handler
 * and runnables reach back to it through weak references.
 */
public class LiveActivity extends Activity implements StepListener, FrameListener, CameraPreview.PreviewCallback {

    public final String logTag = LogUtils.makeLogTag("LiveActivity");

    /**
     * Set once a failure dialog is shown; showFailureDialog and onActionResult ignore further
     * events until restartDetection clears it.
     */
    public boolean errorShown = false;
    public StepViewPager viewPager;
    public CameraPreview previewView;
    public TextView stepTip;
    public FacePagerAdapter pagerAdapter;
    public ImageView stepImage;
    public ImageView topImage;
    public RelativeLayout bottomLayout;
    public StepProgressView progressView;
    /**
     * True until startLiveDetection has run for the current attempt; restartDetection sets it
     * again, so the start sound and MSG_READY fire once per attempt.
     */
    public boolean pendingStart = true;
    /**
     * Time in ms of the last hint forwarded by onFaceHint; zero means none has been forwarded yet.
     */
    public long lastHintTime = 0;
    /**
     * Once true, checkLockOrBack no longer posts the background failure.
     */
    public boolean lockReported = false;
    /**
     * Intro page plus one page per step, so with 3 steps it is 4; MSG_NEXT_STEP treats stepIndex
     * reaching this value as the end of the check.
     */
    public int pageCount;
    public ArrayList<View> pageViews;
    public FaceDetector detector;
    /**
     * Actions for the current attempt; element i-1 is shown on page i because page 0 is the intro
     * page.
     */
    public List<Integer> stepSequence;
    public LiveManager liveManager;
    /**
     * Result of detector.init; zero means the model loaded, and other values are mapped to failure
     * codes in restartDetection.
     */
    public int initResult;
    /**
     * Cleared in onStop and read in onResume and checkLockOrBack to notice that the check was
     * interrupted by leaving the screen.
     */
    public boolean foreground = true;
    public int cameraType;
    public int orientation;
    /**
     * 0 while on the intro page, then the 1-based number of the current action; each completed
     * detector step adds one under the class lock.
     */
    public int stepIndex;
    /**
     * Id returned by the last SoundPool.play call, which onStop passes to stop.
     */
    public int soundPlayId;
    /**
     * Sample id of the sound most recently chosen; CountdownTask compares it with the mouth-open
     * sample to pick its reminder.
     */
    public int soundStreamId;
    /**
     * Set by MSG_READY; onActionComplete advances at once only when it is true, otherwise it polls
     * every 400 ms.
     */
    public volatile boolean readyForNext;
    /**
     * startLiveDetection does nothing until this is true.
     */
    public boolean faceReady;
    /**
     * True from onStop until the next normal onResume, and while the retry dialog is up; action
     * results and failure dialogs are ignored while it is set.
     */
    public boolean stopped;
    /**
     * Set when the detector reports a live result or the last step is reached; reportFailure is
     * ignored once it is true.
     */
    public boolean faceVerified;
    /**
     * Code of the action most recently announced; FaceTipTask starts this action on the detector.
     */
    public int lastStepCode;
    public View rootView;
    public SoundPool soundPool;
    public Map<String, Integer> soundIds;
    public UiHandler uiHandler;
    public CountdownTask countdownTask;
    public FaceTipTask faceTipTask;

    /**
     * Request code for the camera permission asked in onCreate and matched in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 256;

    /**
     * Message codes for UiHandler; MSG_FAIL and MSG_HINT carry an Integer code in obj, and
     * MSG_COUNTDOWN_TICK carries the seconds left.
     */
    public static final int MSG_NEXT_STEP = 101;
    public static final int MSG_COUNTDOWN_TICK = 106;
    public static final int MSG_FAIL = 122;
    public static final int MSG_SHOW_STEP = 124;
    public static final int MSG_READY = 125;
    public static final int MSG_POLL_READY = 126;
    public static final int MSG_HINT = 127;
    public static final int MSG_UNUSED_200 = 200;
    public static final int MSG_UNUSED_201 = 201;

    // Accessors for the listener classes outside this activity.
    public static void startLiveDetection(LiveActivity activity) {
        activity.startLiveDetection();
    }

    public static View getRootView(LiveActivity activity) {
        return activity.rootView;
    }

    public static String getLogTag(LiveActivity activity) {
        return activity.logTag;
    }

    public static void startCountdown(LiveActivity activity, int seconds) {
        activity.startCountdown(seconds);
    }

    public static void fetchBestFaces(LiveActivity activity) {
        activity.fetchBestFaces();
    }

    public static void finishWithResult(LiveActivity activity) {
        activity.finishWithResult();
    }

    public static void playNextStep(LiveActivity activity) {
        activity.playNextStep();
    }

    public static int getLastStepCode(LiveActivity activity) {
        return activity.lastStepCode;
    }

    public static void showStepImage(LiveActivity activity, int stepCode) {
        activity.showStepImage(stepCode);
    }

    public static void playActionSound(LiveActivity activity, int stepCode) {
        activity.playActionSound(stepCode);
    }

    public static void showHintText(LiveActivity activity, int hintCode) {
        activity.showHintText(hintCode);
    }

    public static boolean isLockReported(LiveActivity activity) {
        return activity.lockReported;
    }

    public static void initialize(LiveActivity activity, View view) {
        activity.initialize(view);
    }

    public static void showFailureDialog(LiveActivity activity, boolean end, double showTime, String showString, int errorCode, String lastErrorStep) {
        activity.showFailureDialog(end, showTime, showString, errorCode, lastErrorStep);
    }

    /**
     * Stores the flag and returns the same value that was passed in.
     */
    public static boolean setLockReported(LiveActivity activity, boolean lockReported) {
        activity.lockReported = lockReported;
        return lockReported;
    }

    /**
     * Runs the step flow on the Looper of the thread that created it, which is the thread that
     * called initialize; the activity is held weakly, so a message delivered after it is collected
     * does nothing.
     */
    public static class UiHandler extends Handler {
        public final java.lang.ref.WeakReference<LiveActivity> ref;

        public UiHandler(LiveActivity a) {
            ref = new java.lang.ref.WeakReference<>(a);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveActivity a = ref.get();
            if (a == null) {
                return;
            }
            switch (msg.what) {
                case MSG_COUNTDOWN_TICK:
                    Integer sec = (Integer) msg.obj;
                    a.progressView.setProgress(sec);
                    break;
                case MSG_FAIL:
                    Integer fail = (Integer) msg.obj;
                    a.showFailureDialog(false, 0, "", fail, null);
                    break;
                case MSG_SHOW_STEP:
                    // stepIndex is 1-based here, so the page at stepIndex shows stepSequence
                    // element stepIndex-1; the size check skips the call when no steps were drawn.
                    if (a.stepSequence != null && a.stepSequence.size() > 0) {
                        a.showStepImage(a.stepSequence.get(a.stepIndex - 1));
                    }
                    break;
                case MSG_NEXT_STEP:
                    // With 3 steps pageCount is 4, so this branch runs once the third completed
                    // action has raised stepIndex to 4; before that it announces the current
                    // action, which faceTipTask starts 100 ms later.
                    if (a.pageCount == a.stepIndex) {
                        a.detector.setDetectEnabled(false);
                        a.fetchBestFaces();
                        // Outside these modes nothing is reported from here, but detection is
                        // already off and the faces are already copied into LiveConfig.
                        if (LiveConfig.stepMode == 1 || LiveConfig.authorized) {
                            a.finishWithResult();
                        }
                    } else {
                        a.playActionSound(a.stepSequence.get(a.stepIndex - 1));
                    }
                    break;
                case MSG_READY:
                    a.readyForNext = true;
                    break;
                case MSG_POLL_READY:
                    // Removing pending polls first keeps a single poll chain; it re-posts itself
                    // every 400 ms until MSG_READY has set readyForNext and steps are configured.
                    removeMessages(MSG_POLL_READY);
                    if (a.readyForNext && LiveConfig.stepCount > 0) {
                        a.playNextStep();
                    } else {
                        sendEmptyMessageDelayed(MSG_POLL_READY, 400);
                    }
                    break;
                case MSG_HINT:
                    a.showHintText((Integer) msg.obj);
                    break;
                case MSG_UNUSED_200:
                case MSG_UNUSED_201:
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Counts down one action's time limit. Each run posts the remaining seconds to the progress
     * bar and re-posts itself a second later; below zero it stops the detector action and posts
     * failure 703.
     */
    public static class CountdownTask implements Runnable {
        public final java.lang.ref.WeakReference<LiveActivity> ref;
        public final SoundPool pool;
        public final Map<String, Integer> ids;
        public final int streamId;
        public int count;
        public final int total;
        /**
         * Cleared by pauseCountdown; a run that sees false returns without re-posting, so the
         * chain ends.
         */
        public boolean running = true;

        public CountdownTask(int total, LiveActivity a, SoundPool pool, Map<String, Integer> ids, int streamId) {
            this.count = total;
            this.total = total;
            this.ref = new java.lang.ref.WeakReference<>(a);
            this.pool = pool;
            this.ids = ids;
            this.streamId = streamId;
        }

        public void setRunning(boolean r) {
            this.running = r;
        }

        public boolean isRunning() {
            return running;
        }

        @Override
        public void run() {
            final LiveActivity a = ref.get();
            if (!running || a == null) {
                return;
            }
            // With total 8 the ticks are 8, 7, ... 0, nine in all, and the run that sends tick 0
            // drops the count to -1 and fails in the same pass, 8 s after the first tick.
            a.uiHandler.obtainMessage(MSG_COUNTDOWN_TICK, count).sendToTarget();
            count--;
            if (count >= 0) {
                // Re-posts whatever task the activity now holds in countdownTask, which is this
                // one unless startCountdown has since replaced it.
                a.uiHandler.postDelayed(a.countdownTask, 1000);
                // Reminder for long limits only: with total 8, total/2-1 is 3, so it plays in the
                // run that sends tick 4; nothing plays when totalSteps is below 7.
                if (LiveConfig.totalSteps >= 7 && total / 2 - 1 == count) {
                    // streamId is the action sound chosen by playActionSound when this countdown
                    // began; the mouth-open action gets its own reminder and every other action
                    // gets the try-again sound.
                    if (streamId == ids.get("mouth_open")) {
                        if (pool != null && LiveConfig.soundEnabled) {
                            a.soundPlayId = pool.play(ids.get("open_mouth_widely"), 1, 1, 0, 0, 1);
                        }
                    } else {
                        if (pool != null && LiveConfig.soundEnabled) {
                            a.soundPlayId = pool.play(ids.get("try_again"), 1, 1, 0, 0, 1);
                        }
                    }
                }
            } else {
                if (a.detector != null) {
                    a.detector.stopAction();
                }
                a.uiHandler.obtainMessage(MSG_FAIL, 703).sendToTarget();
            }
        }
    }

    /**
     * Posted 100 ms after an action sound; unless paused, it starts a countdown of
     * LiveConfig.totalSteps seconds and then tells the detector to watch for lastStepCode.
     */
    public static class FaceTipTask implements Runnable {
        public final java.lang.ref.WeakReference<LiveActivity> ref;
        public boolean running = true;

        public FaceTipTask(LiveActivity a) {
            this.ref = new java.lang.ref.WeakReference<>(a);
        }

        public void setRunning(boolean r) {
            this.running = r;
        }

        @Override
        public void run() {
            if (!running) return;
            final LiveActivity a = ref.get();
            a.startCountdown(LiveConfig.totalSteps);
            a.detector.startAction(a.lastStepCode);
        }
    }

    @Override
    public void onActionResult(int resultCode, byte[] image) {
        detector.stopAction();
        pauseCountdown();
        if (LiveConfig.recordFrames) {
            LiveConfig.frameMap.put(resultCode, image);
        }
        if (errorShown || stopped) return;
        switch (resultCode) {
            case 600:
            case 601:
            case 602:
            case 603:
            case 604:
            case 605:
                synchronized (LiveActivity.class) {
                    stepIndex++;
                }
                playNextStep();
                break;
        }
    }

    @Override
    public void onFaceHint(int hintCode) {
        // Forwards at most one hint per second; hints inside that window are dropped, not queued.
        long now = System.currentTimeMillis();
        if (now - lastHintTime > 1000) {
            lastHintTime = now;
            uiHandler.obtainMessage(MSG_HINT, hintCode).sendToTarget();
        }
    }

    @Override
    public void onActionComplete() {
        synchronized (LiveActivity.class) {
            stepIndex++;
        }
        detector.stopAction();
        pauseCountdown();
        // If MSG_READY has not arrived yet, MSG_POLL_READY retries every 400 ms and calls
        // playNextStep once it has.
        if (readyForNext) {
            playNextStep();
        } else {
            uiHandler.sendEmptyMessageDelayed(MSG_POLL_READY, 400);
        }
    }

    @Override
    public void onFaceInfo(FaceData[] faces, int count) {
    }

    @Override
    public void onPreviewFrame(byte[] data, int width, int height, int format, int angle, int mirror) {
        // Every preview frame goes straight to the detector with its size, format, rotation and
        // mirror flag.
        detector.pushFrame(data, width, height, format, angle, mirror);
    }

    @Override
    public void onDetectStart() {
    }

    /**
     * Pages live in a fixed list and are added to or removed from the pager as it asks; the view
     * itself is the page key, hence the identity check.
     */
    public class FacePagerAdapter extends PagerAdapter {
        public List<View> views;

        public FacePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.LOGI(logTag, "现在是竖屏");
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.LOGI(logTag, "现在是横屏");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        orientation = getResources().getConfiguration().orientation;
        rootView = ViewFactory.createContentView(this);
        setContentView(rootView);
        initialize(rootView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                try {
                    ActivityCompat.requestPermissions(LiveActivity.this, new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * If the activity had left the foreground, restores the flag and, unless a lock was already
     * reported, posts failure 75003901 and returns true; in every other case returns false.
     */
    public boolean checkLockOrBack() {
        if (!foreground) {
            foreground = true;
            if (!lockReported) {
                LogUtils.LOGI(logTag, "checkLockOrBack...");
                uiHandler.obtainMessage(MSG_FAIL, 75003901).sendToTarget();
                return true;
            }
        }
        return false;
    }

    /**
     * The handler and faceTipTask come first because later steps and listeners post to them;
     * bindViews must precede registerCallbacks, which needs previewView, and so must initModel,
     * which creates the detector.
     */
    private void initialize(View view) {
        uiHandler = new UiHandler(this);
        faceTipTask = new FaceTipTask(this);
        bindViews(view);
        loadSounds(this);
        initLiveManager();
        initModel();
        registerCallbacks();
    }

    private void initLiveManager() {
        liveManager = new LiveManager(getApplicationContext());
        liveManager.setListener(new LiveManagerListener(this));
    }

    /**
     * initResult is kept for restartDetection, which turns a non-zero value into a failure dialog;
     * only when an init callback is set is the failure reported here and the activity finished.
     */
    private void initModel() {
        detector = new FaceDetector();
        initResult = detector.init(this, LiveConfig.licenseKey);
        if (LiveConfig.initCallback != null) {
            if (initResult == 0) {
                LiveConfig.initCallback.onSuccess();
            } else {
                LiveConfig.initCallback.onFailure(new InitializeException("加载模型失败!!!"));
                finish();
            }
        }
    }

    private void registerCallbacks() {
        detector.setStepListener(this);
        detector.setFrameListener(this);
        previewView.setPreviewCallback(this);
    }

    /**
     * Views are found by tag in the content view built by ViewFactory; camera 1 is used when
     * DeviceUtils reports it, otherwise camera 0.
     */
    private void bindViews(View rootView) {
        rootView.findViewWithTag("BACK").setOnClickListener(new BackClickListener(this));
        viewPager = rootView.findViewWithTag("VIEW_PAGER");
        previewView = rootView.findViewWithTag("PREVIEW");
        topImage = rootView.findViewWithTag("TOP_IV");
        bottomLayout = rootView.findViewWithTag("BOTTOM_RL");
        progressView = rootView.findViewWithTag("FACE_STEP_PROCESS");

        orientation = getResources().getConfiguration().orientation;
        previewView.setScreenOrientation(orientation);

        if (DeviceUtils.hasCamera(1)) {
            cameraType = 1;
            previewView.setCameraFacing(cameraType);
        } else {
            cameraType = 0;
            previewView.setCameraFacing(cameraType);
        }
        initPages();
    }

    /**
     * Draws the step sequence first so the page count can follow it: one intro page plus one page
     * per step.
     */
    private void initPages() {
        pageCount = 0;
        shuffleStepSequence();
        pageViews = new ArrayList<>();
        addPage(ViewFactory.createFirstPage(this));
        for (int i = 0, n = stepSequence.size(); i < n; i++) {
            addPage(ViewFactory.createStepPage(this));
        }
        pagerAdapter = new FacePagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
    }

    private void addPage(View view) {
        pageViews.add(view);
        pageCount++;
    }

    /**
     * Draws LiveConfig.stepCount actions by shuffling the shared stepPool in place and copying its
     * head. For 2 to 4 steps it reshuffles until the draw holds a head turn (1000 or 1001)
     * whenever the pool has one, and 1004 or 1005 whenever the pool has one. stepCount must not
     * exceed the pool size, or subList throws.
     */
    private void shuffleStepSequence() {
        if (1 < LiveConfig.stepCount && LiveConfig.stepCount <= 4) {
            boolean hasHead = LiveConfig.stepPool.contains(1000)
                    || LiveConfig.stepPool.contains(1001);
            boolean hasFace = LiveConfig.stepPool.contains(1005)
                    || LiveConfig.stepPool.contains(1004);
            if (hasHead && hasFace) {
                boolean matched = false;
                while (!matched) {
                    Collections.shuffle(LiveConfig.stepPool);
                    stepSequence = new CopyOnWriteArrayList<>(LiveConfig.stepPool.subList(0, LiveConfig.stepCount));
                    if ((stepSequence.contains(1000)
                            || stepSequence.contains(1001))
                            && (stepSequence.contains(1005)
                            || stepSequence.contains(1004))) {
                        matched = true;
                    }
                }
            } else if (hasHead) {
                boolean matched = false;
                while (!matched) {
                    Collections.shuffle(LiveConfig.stepPool);
                    stepSequence = new CopyOnWriteArrayList<>(LiveConfig.stepPool.subList(0, LiveConfig.stepCount));
                    if (stepSequence.contains(1000)
                            || stepSequence.contains(1001)) {
                        matched = true;
                    }
                }
            } else if (hasFace) {
                boolean matched = false;
                while (!matched) {
                    Collections.shuffle(LiveConfig.stepPool);
                    stepSequence = new CopyOnWriteArrayList<>(LiveConfig.stepPool.subList(0, LiveConfig.stepCount));
                    if (stepSequence.contains(1005)
                            || stepSequence.contains(1004)) {
                        matched = true;
                    }
                }
            } else {
                Collections.shuffle(LiveConfig.stepPool);
                stepSequence = new CopyOnWriteArrayList<>(LiveConfig.stepPool.subList(0, LiveConfig.stepCount));
            }
        } else {
            Collections.shuffle(LiveConfig.stepPool);
            stepSequence = new CopyOnWriteArrayList<>(LiveConfig.stepPool.subList(0, LiveConfig.stepCount));
        }
    }

    /**
     * Copies the detector's best-face outputs into LiveConfig for the result callback; the length
     * logging requires the three arrays to be non-null.
     */
    private void fetchBestFaces() {
        LiveConfig.clippedBestFaceData = detector.getClippedBestFace();
        LogUtils.LOGI(logTag, "getBestFace clipedBestFaceData = " + LiveConfig.clippedBestFaceData.length);
        LiveConfig.bestFaceData = detector.getBestFace();
        LogUtils.LOGI(logTag, "getBestFace bestFaceData = " + LiveConfig.bestFaceData.length);
        LiveConfig.nextFaceData = detector.getNextFace();
        LogUtils.LOGI(logTag, "getBestFace nextFaceData = " + LiveConfig.nextFaceData.length);
        LiveConfig.bestFaceImage = detector.getBestFaceImage();
        LiveConfig.faceTemplate = detector.getFaceTemplate();
    }

    private void resetDetector() {
        detector.reset();
    }

    /**
     * A live result of 0 marks the face verified. The result callback runs only in step mode 1 or
     * when authorized; with no callback, or outside those modes, MSG_FAIL 618 is posted, whose
     * text is the thank-you message. The activity finishes in every case.
     */
    private void finishWithResult() {
        if (detector.getLiveResult() == 0) {
            faceVerified = true;
        } else {
            faceVerified = false;
        }
        if (LiveConfig.resultCallback == null) {
            uiHandler.obtainMessage(MSG_FAIL, 618).sendToTarget();
        } else if (LiveConfig.stepMode == 1 || LiveConfig.authorized) {
            if (LiveConfig.resultCallback != null) {
                if (faceVerified) {
                    LiveConfig.resultCallback.onSuccess(
                            LiveConfig.bestFaceData,
                            LiveConfig.bestFaceImage,
                            LiveConfig.nextFaceData,
                            LiveConfig.faceTemplate,
                            LiveConfig.clippedBestFaceData
                    );
                } else {
                    LiveConfig.resultCallback.onFailure(75003902);
                }
            }
        } else {
            uiHandler.obtainMessage(MSG_FAIL, 618).sendToTarget();
        }
        finish();
    }

    /**
     * Timing follows stepIndex. At 1 it shows the first action after 250 ms and announces it at
     * 500 ms. At pageCount it plays the good sound and MSG_NEXT_STEP ends the check at 500 ms. In
     * between it plays the good sound, shows the next page at 500 ms and announces it at 1000 ms.
     */
    private void playNextStep() {
        int duration = 500;
        if (stepIndex == 1) {
            uiHandler.sendEmptyMessageDelayed(MSG_SHOW_STEP, 250);
        } else if (pageCount == stepIndex) {
            faceVerified = true;
            soundStreamId = soundIds.get("good");
            if (soundPool != null && LiveConfig.soundEnabled) {
                soundPlayId = soundPool.play(soundStreamId, 1, 1, 0, 0, 1);
            }
        } else {
            soundStreamId = soundIds.get("good");
            if (soundPool != null && LiveConfig.soundEnabled) {
                soundPlayId = soundPool.play(soundStreamId, 1, 1, 0, 0, 1);
            }
            uiHandler.sendEmptyMessageDelayed(MSG_SHOW_STEP, 500);
            duration = 1000;
        }
        uiHandler.sendEmptyMessageDelayed(MSG_NEXT_STEP, duration);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previewView.setPreviewCallback(null);
        uiHandler.removeCallbacksAndMessages(null);
        detector.release();
        releaseSound();
        if (liveManager != null) {
            liveManager.release();
        }
    }

    /**
     * Nulls the pool after release, so a second call does nothing and the play calls guarded by
     * null checks are skipped.
     */
    public void releaseSound() {
        if (soundPool != null) {
            soundPool.setOnLoadCompleteListener(null);
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (LiveConfig.resultCallback != null) {
                    LiveConfig.resultCallback.onCancel();
                }
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shown by onResume after the activity returns from the background; the two listeners handle
     * continuing and exiting.
     */
    private void showRetryDialog() {
        DialogHelper.showDialog(
                LiveActivity.this,
                "在活体检测过程中请勿退出到后台或者锁屏",
                "重新检测",
                new ContinueListener(this),
                new ExitDialogListener(this)
        );
    }

    /**
     * Resets one attempt: clears queued work and collected faces, returns to the intro page with
     * stepIndex 0, and re-arms the detector. When called on the handler's thread, the MSG_READY
     * queued by startLiveDetection is handled after this returns, so readyForNext ends up true
     * despite the reset below.
     */
    public void restartDetection() {
        uiHandler.removeCallbacksAndMessages(null);
        pendingStart = true;
        LiveConfig.bestFaceData = null;
        LiveConfig.clippedBestFaceData = null;
        if (LiveConfig.recordFrames) {
            LiveConfig.frameMap = new HashMap<>();
        }

        faceVerified = false;
        startLiveDetection();
        errorShown = false;
        synchronized (LiveActivity.class) {
            stepIndex = 0;
        }
        viewPager.setCurrentItem(stepIndex);
        progressView.setVisibility(View.GONE);
        readyForNext = false;

        // A model that failed to load is reported here: 20007 becomes failure 720, 20009 to 20012
        // become 75003801, and any other non-zero value becomes 722.
        if (initResult == 0) {
            detector.reset();
            detector.setMode(FaceDetector.Mode.LIVE_DETECT);
            detector.prepare();
            detector.setStage(1);
            detector.setDetectEnabled(true);
        } else if (initResult == 20007) {
            uiHandler.obtainMessage(MSG_FAIL, 720).sendToTarget();
        } else if (initResult == 20009 || initResult == 20010 || initResult == 20011 || initResult == 20012) {
            uiHandler.obtainMessage(MSG_FAIL, 75003801).sendToTarget();
        } else {
            uiHandler.obtainMessage(MSG_FAIL, 722).sendToTarget();
        }
    }

    /**
     * Runs once per attempt and only after faceReady is true; it plays sample 1 when sound is on
     * and the activity is in the foreground, then queues MSG_READY.
     */
    private void startLiveDetection() {
        if (pendingStart && faceReady) {
            pendingStart = false;
            soundStreamId = 1;
            if (soundPool != null && LiveConfig.soundEnabled && foreground) {
                soundPlayId = soundPool.play(soundStreamId, 1, 1, 0, 0, 1);
            }
            uiHandler.sendEmptyMessageDelayed(MSG_READY, 0);
        }
    }

    /**
     * Clears all queued messages first, which also ends the countdown and pending step changes,
     * then shows at most one dialog until restartDetection resets errorShown; the text depends
     * only on errorCode.
     */
    private void showFailureDialog(boolean end, double showTime, String showString, int errorCode, String lastErrorStep) {
        uiHandler.removeCallbacksAndMessages(null);
        if (errorShown || stopped) return;
        errorShown = true;
        String msg = getErrorMessage(errorCode);
        DialogHelper.showDialog(
                LiveActivity.this,
                msg,
                "重新检测",
                new RetryFailureListener(this),
                new ExitFailureListener(this)
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        stopped = false;
        shuffleStepSequence();
        previewView.startPreview();
        // Returning from background or lock screen: ask the user to restart
        if (!foreground) {
            stopped = true;
            readyForNext = false;
            foreground = true;
            showRetryDialog();
            return;
        }
        restartDetection();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant restarts the preview; a denial or an empty result reports -10 to the caller and
        // finishes.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                previewView.stopPreview();
                previewView.startPreview();
            } else {
                if (LiveConfig.resultCallback != null) {
                    LiveConfig.resultCallback.onFailure(-10);
                }
                finish();
            }
        }
    }

    /**
     * Only flips the flag read by CountdownTask.run; a run already queued still fires once and
     * then stops re-posting.
     */
    public void pauseCountdown() {
        if (countdownTask != null) {
            countdownTask.setRunning(false);
        }
    }

    /**
     * Setting the flag back does not re-post a chain that has already stopped.
     */
    private void resumeCountdown() {
        if (countdownTask != null) {
            countdownTask.setRunning(true);
        }
    }

    public void pauseFaceTip() {
        if (faceTipTask != null) {
            faceTipTask.setRunning(false);
        }
    }

    private void resumeFaceTip() {
        if (faceTipTask != null) {
            faceTipTask.setRunning(true);
        }
    }

    @Override
    public void onStop() {
        // stopped and foreground are what onResume and the callbacks use to notice the
        // interruption; soundPool is released only in onDestroy, so it is still set here.
        super.onStop();
        previewView.stopPreview();
        pauseCountdown();
        pauseFaceTip();
        stopped = true;
        uiHandler.removeCallbacksAndMessages(null);
        LogUtils.LOGI(logTag, "currentStreamId = " + soundStreamId + " currentPlaySoundId = " + soundPlayId);
        soundPool.stop(soundPlayId);
        foreground = false;
    }

    /**
     * Loads each sound asset into a pool that plays one stream at a time and records each sample
     * id by key; an IOException on any file skips that file and every later one, leaving their
     * keys absent.
     */
    public void loadSounds(Context context) {
        soundIds = new HashMap<>();
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        try {
            soundIds.put("main", soundPool.load(getAssets().openFd("LiveSound/cloudwalk_main.mp3"), 1));
            soundIds.put("mouth_open", soundPool.load(getAssets().openFd("LiveSound/cloudwalk_live_mouth.mp3"), 1));
            soundIds.put("head_up", soundPool.load(getAssets().openFd("LiveSound/cloudwalk_live_top.mp3"), 1));
            soundIds.put("head_down", soundPool.load(getAssets().openFd("LiveSound/cloudwalk_live_down.mp3"), 1));
            soundIds.put("head_left", soundPool.load(getAssets().openFd("LiveSound/cloudwalk_live_left.mp3"), 1));
            soundIds.put("head_right", soundPool.load(getAssets().openFd("LiveSound/cloudwalk_live_right.mp3"), 1));
            soundIds.put("eye_blink", soundPool.load(getAssets().openFd("LiveSound/cloudwalk_live_eye.mp3"), 1));
            soundIds.put("good", soundPool.load(getAssets().openFd("LiveSound/cloudwalk_good.mp3"), 1));
            soundIds.put("try_again", soundPool.load(getAssets().openFd("LiveSound/cloudwalk_again.mp3"), 1));
            soundIds.put("open_mouth_widely", soundPool.load(getAssets().openFd("LiveSound/cloudwalk_open_widely.mp3"), 1));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks for this app's own process among the running processes at foreground importance; a
     * null process list counts as not in the foreground.
     */
    public boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
        if (procs == null) return false;
        for (ActivityManager.RunningAppProcessInfo p : procs) {
            if (p.processName.equals(packageName) && p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hints show only on the intro page, while stepIndex is 0; codes without a case leave the text
     * as it is.
     */
    private void showHintText(int hintCode) {
        if (hintCode == 0 && lastHintTime == 0) return;
        if (stepIndex != 0 || pageViews == null || pageViews.get(0) == null) return;
        TextView tv = pageViews.get(0).findViewWithTag("FACE_STEP_TIP");
        if (tv == null) return;
        switch (hintCode) {
            case 0:
                tv.setText("请按图示将人脸放入取景框中");
                break;
            case 2:
                tv.setText("请再近一点");
                break;
            case 3:
                tv.setText("请再远一点");
                break;
            case 4:
                tv.setText("请正对屏幕");
                break;
            case 5:
                tv.setText("请不要晃动");
                break;
            case 6:
                tv.setText("请正对屏幕,确保光线充足");
                break;
            case 7:
                tv.setText("请调整光线,避开强光");
                break;
            case 8:
                tv.setText("请按图示将人脸放入取景框中");
                break;
            case 10:
                tv.setText("请勿遮挡人脸");
                break;
        }
    }

    /**
     * Replaces any previous countdown reference and starts the new one at once; soundStreamId at
     * this moment decides its reminder sound.
     */
    private void startCountdown(int seconds) {
        countdownTask = new CountdownTask(seconds, this, soundPool, soundIds, soundStreamId);
        uiHandler.postDelayed(countdownTask, 0);
    }

    /**
     * Shows the action on page stepIndex and resets the progress bar to full at
     * LiveConfig.totalSteps for the countdown to lower; only codes 1000, 1001, 1004 and 1005 set
     * an animation and tip, and other codes keep the page's previous image.
     */
    private void showStepImage(int stepCode) {
        View view = pageViews.get(stepIndex);
        stepTip = view.findViewWithTag("FACE_STEP_TIP");
        stepImage = view.findViewWithTag("FACE_STEP");
        progressView.setVisibility(View.VISIBLE);
        progressView.setMax(LiveConfig.totalSteps);
        progressView.setProgress(LiveConfig.totalSteps);
        switch (stepCode) {
            case 1000: {
                AnimationDrawable frames = buildFrameAnimation("LiveImage/head.png", "LiveImage/head_left.png");
                stepImage.setImageDrawable(frames);
                stepTip.setText("向左缓慢转头");
                frames.start();
                break;
            }
            case 1001: {
                AnimationDrawable frames = buildFrameAnimation("LiveImage/head.png", "LiveImage/head_right.png");
                stepImage.setImageDrawable(frames);
                stepTip.setText("向右缓慢转头");
                frames.start();
                break;
            }
            case 1004: {
                AnimationDrawable frames = buildFrameAnimation("LiveImage/head.png", "LiveImage/head_eye.png");
                stepImage.setImageDrawable(frames);
                stepTip.setText("眨眼");
                frames.start();
                break;
            }
            case 1005: {
                AnimationDrawable frames = buildFrameAnimation("LiveImage/head.png", "LiveImage/head_mouth.png");
                stepImage.setImageDrawable(frames);
                stepTip.setText("张嘴");
                frames.start();
                break;
            }
        }
        viewPager.setCurrentPage(stepIndex, true);
    }

    /**
     * The sound plays at once; the action itself starts 100 ms later through faceTipTask.
     */
    private void playSoundAndTip(int soundId) {
        if (soundPool != null && LiveConfig.soundEnabled) {
            soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
        uiHandler.postDelayed(faceTipTask, 100);
    }

    /**
     * Records the action for faceTipTask and plays its sound; a code outside the four cases plays
     * nothing and starts no action or countdown.
     */
    private void playActionSound(int stepCode) {
        lastStepCode = stepCode;
        switch (stepCode) {
            case 1000:
                soundStreamId = soundIds.get("head_left");
                playSoundAndTip(soundStreamId);
                break;
            case 1001:
                soundStreamId = soundIds.get("head_right");
                playSoundAndTip(soundStreamId);
                break;
            case 1004:
                soundStreamId = soundIds.get("eye_blink");
                playSoundAndTip(soundStreamId);
                break;
            case 1005:
                soundStreamId = soundIds.get("mouth_open");
                playSoundAndTip(soundStreamId);
                break;
        }
    }

    /**
     * Failures are dropped on the intro page and after verification; otherwise the current action
     * is stopped and the dialog is queued.
     */
    public void reportFailure(int errorCode) {
        if (stepIndex == 0 || faceVerified) {
            return;
        }
        if (detector != null) {
            detector.stopAction();
        }
        uiHandler.obtainMessage(MSG_FAIL, errorCode).sendToTarget();
    }

    /**
     * Two frames of 1000 ms each; an AnimationDrawable repeats unless set one-shot, so the pair
     * alternates.
     */
    private AnimationDrawable buildFrameAnimation(String path1, String path2) {
        AnimationDrawable frames = new AnimationDrawable();
        frames.addFrame(ViewFactory.loadAssetDrawable(this, path1), 1000);
        frames.addFrame(ViewFactory.loadAssetDrawable(this, path2), 1000);
        return frames;
    }

    @NonNull
    private String getErrorMessage(int errorCode) {
        String msg;
        switch (errorCode) {
            case 618:
                msg = "检测成功,感谢您的配合!";
                break;
            case 700:
                msg = "没有检测到人脸";
                break;
            case 701:
                msg = "多张人脸!";
                break;
            case 702:
                msg = "换人攻击";
                break;
            case 703:
                msg = "检测超时,请在规定的时间内做出相应的动作";
                break;
            case 704:
                msg = "黑白图片攻击";
                break;
            case 720:
                msg = "初始化失败,授权码无效!";
                break;
            case 722:
                msg = "初始化失败";
                break;
            case 75003901:
                msg = "在活体检测过程中请勿退出到后台或者锁屏";
                break;
            case 6:
                msg = "抱歉,人脸验证失败!";
                break;
            case 75003801:
                msg = "加载模型失败";
                break;
            default:
                msg = "检测失败,请正对屏幕、调整光线并按提示完成相应的动作!";
                break;
        }
        return msg;
    }

    public boolean isFatalError(int errorCode) {
        // True only for codes 700 to 704 and the background failure 75003901.
        return errorCode == 700
                || errorCode == 701
                || errorCode == 702
                || errorCode == 703
                || errorCode == 704
                || errorCode == 75003901;
    }

}
