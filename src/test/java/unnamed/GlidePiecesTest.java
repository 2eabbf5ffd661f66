/*
 * Robolectric tests place the project's TargetFactory and HeaderParserRegistry beside Glide's
 * ImageViewTargetFactory and ImageHeaderParserRegistry and require the same results from each.
 * Both factories must pick the same target class for each resource class and refuse the same
 * unsupported class. Both registries must return the same parsers in the order they were added.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.provider.ImageHeaderParserRegistry;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTargetFactory;
import com.bumptech.glide.request.target.ViewTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Cluster F: the Glide pieces beside Glide's own classes. */
@RunWith(RobolectricTestRunner.class)
public class GlidePiecesTest {

    @Test
    public void targetFactoryGivesTheTargetForTheResourceClass() {
        // Robolectric supplies the Application context that an ImageView needs.
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        TargetFactory ours = new TargetFactory();
        ImageViewTargetFactory glide = new ImageViewTargetFactory();

        // A Bitmap resource gets a BitmapImageViewTarget bound to the very view passed in.
        ViewTarget<ImageView, Bitmap> bitmap = ours.buildTarget(view, Bitmap.class);
        assertTrue(bitmap instanceof BitmapImageViewTarget);
        assertSame(view, bitmap.getView());
        assertSame(glide.buildTarget(view, Bitmap.class).getClass(), bitmap.getClass());
        // BitmapDrawable is a Drawable subclass and gets the drawable target.
        assertSame(DrawableImageViewTarget.class, ours.buildTarget(view, BitmapDrawable.class).getClass());
        assertSame(glide.buildTarget(view, BitmapDrawable.class).getClass(),
                ours.buildTarget(view, BitmapDrawable.class).getClass());
        // String is neither a Bitmap nor a Drawable, so both factories throw.
        assertThrows(IllegalArgumentException.class, () -> ours.buildTarget(view, String.class));
        assertThrows(IllegalArgumentException.class, () -> glide.buildTarget(view, String.class));
    }

    @Test
    public void headerParserRegistryReturnsWhatWasAdded() {
        // Two separate instances, so the list comparison checks insertion order.
        ImageHeaderParser first = new DefaultImageHeaderParser();
        ImageHeaderParser second = new DefaultImageHeaderParser();
        HeaderParserRegistry ours = new HeaderParserRegistry();
        ImageHeaderParserRegistry glide = new ImageHeaderParserRegistry();
        // Taken while the registry is still empty.
        List<ImageHeaderParser> early = ours.getParsers();
        ours.addParser(first);
        ours.addParser(second);
        glide.add(first);
        glide.add(second);
        assertEquals(Arrays.asList(first, second), ours.getParsers());
        assertEquals(glide.getParsers(), ours.getParsers());
        // the list handed out earlier shows the later additions
        assertEquals(2, early.size());
    }
}
