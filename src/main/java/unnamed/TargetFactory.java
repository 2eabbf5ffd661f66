/*
 * Picks an ImageView target for the requested resource class: Bitmap gets a bitmap target,
 * Drawable types a drawable target, and others are rejected.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * 创建一个显示图片的对象
 */
public class TargetFactory {

    /**
     * Bitmap is matched with equals but Drawable with isAssignableFrom, so BitmapDrawable.class
     * takes the drawable branch and String.class throws.
     */
    @NonNull
    @SuppressWarnings("unchecked")//抑制某些程序警告
    public <Z> ViewTarget<ImageView, Z> buildTarget(@NonNull ImageView view, @NonNull Class<Z> clazz) {
        //clazz是否为Bitmap
        if (Bitmap.class.equals(clazz)) {
            return (ViewTarget<ImageView, Z>) new BitmapImageViewTarget(view);
        } else if (Drawable.class.isAssignableFrom(clazz)) {//clazz是否与Drawable有"is-a"的关系
            return (ViewTarget<ImageView, Z>) new DrawableImageViewTarget(view);
        } else {
            throw new IllegalArgumentException(
                    "Unhandled class: " + clazz + ", try .as*(Class).transcode(ResourceTranscoder)");
        }
    }
}
