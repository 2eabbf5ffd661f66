package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;

public final class PreviewSizeHelper {

    /**
     * The supported preview size closest to the screen's shape (the preview is turned 90 degrees,
     * so the long side of each is compared with the long side of the other), the larger on a tie.
     */
    public static Point choose(Camera camera, Activity activity) {
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);
        double target = (double) Math.max(screen.x, screen.y) / Math.max(1, Math.min(screen.x, screen.y));
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : camera.getParameters().getSupportedPreviewSizes()) {
            double diff = Math.abs((double) size.width / size.height - target);
            if (diff < bestDiff - 0.01 || (diff <= bestDiff + 0.01 && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = Math.min(diff, bestDiff);
            }
        }
        return best == null ? new Point(Math.max(screen.x, screen.y), Math.min(screen.x, screen.y)) : new Point(best.width, best.height);
    }
}
