/*
 * Tests four library-level pieces under Robolectric. A map type is run through the same mutations
 * as androidx ArrayMap. Kotlin helpers for paint blend modes and picture recording are called from
 * Java through their generated file classes. A span watcher strips matching spans when a removable
 * span is set again, and an HTTP client answers a repeated request from its cache once the device
 * reports no network. Each test builds its own objects, except the offline test, which uses the
 * client from HttpManager.getInstance() and changes the shadowed connectivity of the test
 * application.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.BlendMode;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import androidx.collection.ArrayMap;
import androidx.core.graphics.BlendModeCompat;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Cluster G: pieces of androidx collection and core, the span watcher and the offline cache. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void indexedMapBehavesAsAMap() {
        IndexedMap<String, Integer> ours = new IndexedMap<>();
        Map<String, Integer> arrayMap = new ArrayMap<>();
        // Both maps go through one loop, so they see exactly the same operations; any difference
        // in IndexedMap shows up as inequality with arrayMap further down.
        for (Map<String, Integer> map : Arrays.asList(ours, arrayMap)) {
            map.putAll(Map.of("a", 1, "b", 2, "c", 3, "d", 4));
            map.put("a", 10);
            // A value written through Map.Entry.setValue during iteration must reach the map
            // itself, so b goes from 2 to 20.
            for (Map.Entry<String, Integer> e : map.entrySet()) {
                if (e.getKey().equals("b")) e.setValue(20);
            }
            // Removing through the key view and through the values iterator must each drop the
            // whole entry. c goes here and d (value 4) goes next, leaving {a=10, b=20} before e
            // and f are added.
            map.keySet().remove("c");
            Iterator<Integer> values = map.values().iterator();
            while (values.hasNext()) {
                if (values.next() == 4) values.remove();
            }
            map.put("e", 5);
            map.put("f", 6);
        }
        Map<String, Integer> expected = new HashMap<>(Map.of("a", 10, "b", 20, "e", 5, "f", 6));
        assertEquals(expected, ours);
        assertEquals(arrayMap, ours);
        assertEquals(expected.entrySet(), ours.entrySet());
        assertTrue(ours.values().contains(20));
        // These collection-style calls are made on the map itself with keys as arguments.
        // removeAll is true because e is present even though x is not. The first retainAll drops f
        // and returns true; the second changes nothing and returns false.
        assertTrue(ours.containsAll(Arrays.asList("a", "e")));
        assertFalse(ours.containsAll(Arrays.asList("a", "c")));
        assertTrue(ours.removeAll(Arrays.asList("e", "x")));
        assertTrue(ours.retainAll(Arrays.asList("a", "b")));
        assertFalse(ours.retainAll(Arrays.asList("a", "b")));
        assertEquals(Map.of("a", 10, "b", 20), ours);
    }

    @Test
    public void paintBlendModeAndPictureRecord() {
        Paint paint = new Paint();
        // setBlendMode reports true both for a mode and for null, and null clears the paint's
        // blend mode.
        assertTrue(PaintBlendModeKtKt.setBlendMode(paint, BlendModeCompat.MULTIPLY));
        assertEquals(BlendMode.MULTIPLY, paint.getBlendMode());
        assertTrue(PaintBlendModeKtKt.setBlendMode(paint, null));
        assertNull(paint.getBlendMode());

        AtomicInteger drawn = new AtomicInteger();
        // record must call the block exactly once and size the picture 40 by 30. The lambda
        // returns Unit.INSTANCE because a Kotlin function type needs a value when called from
        // Java.
        Picture picture = PictureUtilsKt.record(new Picture(), 40, 30, canvas -> {
            canvas.drawColor(0xFF00FF00);
            drawn.incrementAndGet();
            return Unit.INSTANCE;
        });
        assertEquals(1, drawn.get());
        assertEquals(40, picture.getWidth());
        assertEquals(30, picture.getHeight());
    }

    @Test
    public void spanRemovalWatcherRemovesTheMatchingSpansOfARemovableSpan() {
        SpannableStringBuilder text = new SpannableStringBuilder("hello world");
        // The watcher covers the whole text as inclusive-inclusive, so changes anywhere in the
        // text fall in its range. Its predicate limits removal to StyleSpan.
        text.setSpan(new SpanRemovalWatcher(span -> span instanceof StyleSpan), 0, text.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        UnderlineSpan underline = new UnderlineSpan();
        StyleSpan far = new StyleSpan(Typeface.ITALIC);
        text.setSpan(bold, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(underline, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(far, 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        boolean[] remove = {false};
        // The removable span reads its answer from a one-element array so the test can flip it
        // between calls.
        RemovableSpan removable = t -> remove[0];
        text.setSpan(removable, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Moving the span while it answers false must leave bold in place.
        text.setSpan(removable, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        assertEquals(0, text.getSpanStart(bold));
        remove[0] = true;
        // Once it answers true, setting it again removes only StyleSpans within its 0..5 range.
        // Bold goes, underline fails the predicate, and the italic span at 8..11 lies outside the
        // range.
        text.setSpan(removable, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        assertEquals(-1, text.getSpanStart(bold));
        assertEquals(0, text.getSpanStart(underline));
        assertEquals(8, text.getSpanStart(far));
    }

    @Test
    public void offlineClientAnswersFromItsCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free port. The handler numbers its replies v1, v2 and so
        // on, so a cached body can be told apart from a fresh one.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/doc", exchange -> {
            byte[] body = ("v" + hits.incrementAndGet()).getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            OkHttpClient client = HttpManager.getInstance().getOkHttpClient();
            Request request = new Request.Builder()
                    .url("http://127.0.0.1:" + server.getAddress().getPort() + "/doc").build();
            try (Response online = client.newCall(request).execute()) {
                assertEquals("v1", online.body().string());
            }
            // With the active network info cleared, NetworkUtils reports offline. The second call
            // must then come from the cache: the same v1 body, no network response and a rewritten
            // Cache-Control header, while the server hit count stays at 1.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            assertFalse(NetworkUtils.isNetworkAvailable(app));
            try (Response offline = client.newCall(request).execute()) {
                assertEquals("v1", offline.body().string());
                assertNull(offline.networkResponse());
                assertTrue(offline.header("Cache-Control").startsWith("public, only-if-cached, max-stale="));
            }
            assertEquals(1, hits.get());
        } finally {
            // Stopping the server in finally releases the port even when an assertion fails.
            server.stop(0);
        }
    }
}
