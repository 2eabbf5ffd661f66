package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads a picture, from a URL or a local path, into an image view.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(String url, ImageView view) {
        Glide.with(view).load(url).into(view);
    }

    /** Shows the placeholder while loading and when the picture cannot be had. */
    public static void load(String url, ImageView view, int placeholder) {
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadWithPlaceholder(String url, ImageView view, int placeholder) {
        load(url, view, placeholder);
    }

    public static void loadImage(String path, ImageView view) {
        load(path, view);
    }

    public static void loadUrl(String url, ImageView view) {
        load(url, view);
    }

    public static void loadFile(String path, ImageView view) {
        Glide.with(view).load(new File(path)).into(view);
    }
}
