package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.cloudwalk.exception.InitializeException;

/**
 * 活体检测配置：调用方在启动 LiveActivity 前设置，结果也写回这里
 */
public final class LiveConfig {

    /** 1: hand the result to resultCallback when the steps are done. */
    public static int stepMode = 1;
    public static boolean authorized;
    /** Actions per check, drawn from stepPool (at most its size). */
    public static int stepCount = 3;
    /** Seconds allowed for each action. */
    public static int totalSteps = 8;
    public static boolean soundEnabled = true;
    public static boolean recordFrames;
    public static Map<Integer, byte[]> frameMap = new HashMap<>();
    /** 1000 turn left, 1001 turn right, 1004 blink, 1005 open mouth. */
    public static List<Integer> stepPool = new ArrayList<>(Arrays.asList(1000, 1001, 1004, 1005));
    public static String licenseKey;

    public static byte[] bestFaceData;
    public static byte[] clippedBestFaceData;
    public static byte[] nextFaceData;
    public static byte[] bestFaceImage;
    public static byte[] faceTemplate;

    public static ResultCallback resultCallback;
    public static InitCallback initCallback;

    public interface ResultCallback {
        void onSuccess(byte[] bestFace, byte[] bestFaceImage, byte[] nextFace, byte[] faceTemplate, byte[] clippedBestFace);

        void onFailure(int errorCode);

        void onCancel();
    }

    public interface InitCallback {
        void onSuccess();

        void onFailure(InitializeException e);
    }

    private LiveConfig() {
    }
}
