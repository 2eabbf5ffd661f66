package unnamed;

import android.hardware.Camera;

public final class DeviceUtils {

    /** Whether the device has a camera with this id (0 back, 1 front). */
    public static boolean hasCamera(int cameraId) {
        return Camera.getNumberOfCameras() > cameraId;
    }
}
