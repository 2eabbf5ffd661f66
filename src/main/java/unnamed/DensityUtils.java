/*
 * Converts a pixel size to scaled pixels by the display's scaledDensity, rounding to the nearest
 * whole number.
 */
package unnamed;

import android.content.Context;

/**
 * Converts between pixels and scaled pixels.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int pxToSp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
