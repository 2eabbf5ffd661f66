package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 创建一个显示图片的对象
 */
public class TargetFactory {

    @NotNullable
    @SuppressWarnings("unchecked")//抑制某些程序警告
    public <Z> ViewResourceTarget<ImageView, Z> buildTarget(@NotNullable ImageView view, @NotNullable Class<Z> clazz) {
        //clazz是否为Bitmap
        if (Bitmap.class.equals(clazz)) {
            return (ViewResourceTarget<ImageView, Z>) new BitmapViewTarget(view);
        } else if (Drawable.class.isAssignableFrom(clazz)) {//clazz是否与Drawable有"is-a"的关系
            return (ViewResourceTarget<ImageView, Z>) new DrawableViewTarget(view);
        } else {
            throw new IllegalArgumentException(
                    "Unhandled class: " + clazz + ", try .as*(Class).transcode(ResourceTranscoder)");
        }
    }
}
