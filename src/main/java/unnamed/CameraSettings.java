package unnamed;

import android.hardware.Camera;

import java.util.List;

public final class CameraSettings {
    private static final CameraSettings INSTANCE = new CameraSettings();

    public static CameraSettings getInstance() {
        return INSTANCE;
    }

    /** Auto focus where the camera has it: the screen focuses on touch and when held still. */
    public void apply(Camera.Parameters params) {
        List<String> modes = params.getSupportedFocusModes();
        if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
    }
}
