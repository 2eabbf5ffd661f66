package unnamed;

import android.content.Context;

/**
 * Stand-in for the CloudWalk action-liveness engine (cn.cloudwalk.CloudwalkSDK: native library,
 * models and a licence; vendor, not served). Its licence check stays in force and accepts no key:
 * init answers 20007 (licence invalid), detection never starts and no face is ever verified.
 */
public class FaceDetector {

    public enum Mode { LIVE_DETECT }

    public static final int LICENCE_INVALID = 20007;

    public StepListener stepListener;
    public FrameListener frameListener;

    public int init(Context context, String licence) {
        return LICENCE_INVALID;
    }

    public void setStepListener(StepListener listener) {
        stepListener = listener;
    }

    public void setFrameListener(FrameListener listener) {
        frameListener = listener;
    }

    /** Without a licence the engine looks at no frame. */
    public void pushFrame(byte[] data, int width, int height, int format, int angle, int mirror) {
    }

    public void startAction(int stepCode) {
    }

    public void stopAction() {
    }

    public void setDetectEnabled(boolean enabled) {
    }

    public void reset() {
    }

    public void setMode(Mode mode) {
    }

    public void prepare() {
    }

    public void setStage(int stage) {
    }

    public byte[] getClippedBestFace() {
        return new byte[0];
    }

    public byte[] getBestFace() {
        return new byte[0];
    }

    public byte[] getNextFace() {
        return new byte[0];
    }

    public byte[] getBestFaceImage() {
        return new byte[0];
    }

    public byte[] getFaceTemplate() {
        return new byte[0];
    }

    /** Not 0: no face was verified. */
    public int getLiveResult() {
        return -1;
    }

    public void release() {
        stepListener = null;
        frameListener = null;
    }
}
