/*
 * Builds the live screen's views from layouts and finds their children by tag rather than by id.
 * createFirstPage inflates a step page, then fills in its tip text and head image, which
 * loadAssetDrawable reads from the app's assets.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/** 活体检测页的视图，按 tag 查找 */
public final class ViewFactory {

    public static View createContentView(Activity activity) {
        // Inflated with no parent, so the caller has to attach the root, and the root layout's own
        // layout params are not applied.
        return LayoutInflater.from(activity).inflate(R.layout.bjca_live, null);
    }

    public static View createFirstPage(Context context) {
        View page = createStepPage(context);
        ((TextView) page.findViewWithTag("FACE_STEP_TIP")).setText(R.string.bjca_live_face_in_frame);
        ((ImageView) page.findViewWithTag("FACE_STEP")).setImageDrawable(loadAssetDrawable(context, "LiveImage/head.png"));
        return page;
    }

    public static View createStepPage(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.bjca_live_page, null);
    }

    /** Null when the asset is missing. */
    public static Drawable loadAssetDrawable(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return Drawable.createFromStream(in, path);
        } catch (IOException e) {
            // An IOException from opening or from closing the stream also gives null, so a missing
            // asset and a failed read look the same.
            return null;
        }
    }
}
