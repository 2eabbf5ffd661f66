package unnamed;

/** Stand-in for the CloudWalk liveness engine's face callback (cn.cloudwalk.callback.FaceInfoCallback; vendor, not served). */
public interface FrameListener {
    void onFaceInfo(FaceData[] faces, int count);
}
