/*
 * Contract for a pool of Bitmap objects: put hands one in, while get and getDirty take width,
 * height and config and are marked non-null.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.graphics.Bitmap;

public interface BitmapPool {
    long getCurrentSize();

    void setSizeMultiplier(float multiplier);

    void put(Bitmap bitmap);

    @NonNull
    Bitmap get(int width, int height, Bitmap.Config config);

    @NonNull
    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void clear();

    void trimMemory(int level);
}
