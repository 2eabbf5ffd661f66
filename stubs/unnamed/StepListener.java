package unnamed;

/** Stand-in for the CloudWalk liveness engine's step callback (cn.cloudwalk.callback.LivessCallBack; vendor, not served). */
public interface StepListener {
    void onActionResult(int code, byte[] image);

    void onFaceHint(int code);

    void onActionComplete();

    void onDetectStart();
}
