/*
 * Tests a multi-layout list adapter, a loading dialog builder, a runnable that fills a progress
 * view, and the runtime default of a cache annotation, all under Robolectric. One Activity, built
 * per test instance, serves as context. The adapter checks cover view reuse per layout, item
 * changes and observer notifications, and the dialog checks inspect the content layout the builder
 * creates.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Cluster H: the small pieces that have a job of their own. */
@RunWith(RobolectricTestRunner.class)
public class SmallPiecesTest {
    /**
     * setup() takes the activity through to resumed, so dialogs can be shown on it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void multiLayoutAdapterShowsItsLayouts() {
        MultiLayoutAdapter<String> adapter = new MultiLayoutAdapter<String>(activity, new ArrayList<>(Arrays.asList("a", "b", "c")),
                android.R.layout.simple_list_item_1, android.R.layout.simple_list_item_2) {
            @Override
            public void convert(ViewHolder holder, int position, String item) {
                holder.<TextView>getView(android.R.id.text1).setText(item);
            }

            @Override
            public int getLayoutIndex(int position, String item) {
                // Alternating index: positions 0 and 2 use simple_list_item_1, and position 1 uses
                // simple_list_item_2.
                return position % 2;
            }
        };
        ListView parent = new ListView(activity);
        View first = adapter.getView(0, null, parent);
        assertEquals("a", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        // Passing the layout-0 view as convertView for position 1, which uses layout 1, must give
        // a new view. Position 2 uses layout 0 again, so the same view must come back, rebound to
        // c.
        View second = adapter.getView(1, first, parent);
        assertNotSame(first, second);
        assertTrue(second.findViewById(android.R.id.text2) != null);
        assertSame(first, adapter.getView(2, first, parent));
        assertEquals("c", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());

        int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() { changes[0]++; }
        });
        // replace and remove each notify once, giving two changes. replace swaps b for x in place,
        // and removing index 0 then drops a.
        adapter.replace("b", "x");
        adapter.remove(0);
        assertEquals(Arrays.asList("x", "c"), adapter.items);
        assertEquals(2, changes[0]);

        // without layout ids the layout comes from getLayoutType
        MultiLayoutAdapter<String> typed = new MultiLayoutAdapter<String>(activity, new ArrayList<>(Arrays.asList("z"))) {
            @Override public void convert(ViewHolder holder, int position, String item) { }
            // convert binds nothing here; only the inflated layout is checked, by finding text2.
            @Override public int getLayoutType(int position, String item) { return android.R.layout.simple_list_item_2; }
        };
        assertTrue(typed.getView(0, null, parent).findViewById(android.R.id.text2) != null);
    }

    @Test
    public void loadingViewShowsProgressTitleAndMessage() {
        Dialog dialog = new LoadingView.Builder().setTitle("Wait").setMessage("Loading").setCancelable(false)
                .build().show(activity);
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // The builder's layout is the first child of the dialog's content frame and holds the
        // progress bar, title and message in that order.
        LinearLayout content = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof ProgressBar);
        assertEquals("Wait", ((TextView) content.getChildAt(1)).getText().toString());
        assertEquals("Loading", ((TextView) content.getChildAt(2)).getText().toString());

        Dialog untitled = new LoadingView.Builder().setMessage("Loading").setCancelable(true).build().show(activity);
        LinearLayout plain = (LinearLayout) ((ViewGroup) untitled.findViewById(android.R.id.content)).getChildAt(0);
        // Without a title the layout has only two children, so no empty title view is added.
        assertEquals(2, plain.getChildCount());
        assertTrue(shadowOf(untitled).isCancelable());
    }

    @Test
    public void progressRunnableFillsTheProgressView() {
        ProgressController controller = new ProgressController();
        // The horizontal style makes max and progress apply. Starting at 30 of 200, one run must
        // bring progress to the maximum of 200.
        controller.progressView = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        controller.progressView.setMax(200);
        controller.progressView.setProgress(30);
        new ProgressRunnable(controller).run();
        assertEquals(200, controller.progressView.getProgress());
    }

    @CacheStrategy
    private static class Cached { }

    @Test
    public void cacheStrategyDefaultsToHashMapAtRuntime() {
        // The annotation is read back by reflection, so it must be retained at runtime, and with
        // no arguments its cache element must be HASH_MAP.
        assertEquals(CacheType.HASH_MAP, Cached.class.getAnnotation(CacheStrategy.class).cache());
    }
}
