/*
 * Tests app-wide helpers under Robolectric. The version and device-id lookups in DeviceInfoUtils
 * are checked, along with the thread helpers that run blocks in the background or on the UI
 * thread. MediaScanCompletionListener is checked for rewriting millisecond media times as seconds.
 * A small content provider registered under test.media acts as the media store, holding one row
 * and counting updates, so the listener's query and update can be observed.
 */
package unnamed

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.provider.MediaStore.MediaColumns.DATE_ADDED
import android.provider.MediaStore.MediaColumns.DATE_MODIFIED
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Device info, the thread helpers and the media-scan fix. */
@RunWith(RobolectricTestRunner::class)
class AppHelpersTest {

    /**
     * Keeps one media row in memory: query returns its two time columns and update merges values
     * into it and counts the call.
     */
    class MediaProvider : ContentProvider() {
        val row = ContentValues()
        var updates = 0

        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
            MatrixCursor(arrayOf(DATE_MODIFIED, DATE_ADDED)).apply { addRow(arrayOf(row.getAsLong(DATE_MODIFIED), row.getAsLong(DATE_ADDED))) }

        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
            row.putAll(values)
            updates++
            return 1
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    }

    @Test
    fun deviceInfoGivesTheAppsVersion() {
        val app = RuntimeEnvironment.getApplication()
        // The version name and code reported for the test build.
        assertEquals("1.0.0", DeviceInfoUtils.instance.getVersionName(app))
        assertEquals(1, DeviceInfoUtils.instance.getVersionCode(app))
    }

    @Test
    fun anAndroid9PhoneWithoutImeiGivesNoDeviceId() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // a CDMA phone: a MEID as its device id, no IMEI
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setDeviceId("A1000012345678")
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is forced to P and restored in finally, so later tests see the real level even
        // when the assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            assertNull(DeviceInfoUtils.instance.getIMEIDeviceId(app))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun uiBlocksRunOnTheMainThreadAndSingleBlocksInTurnOffIt() {
        val order = mutableListOf<Int>()
        val done = CountDownLatch(3)
        val threads = mutableSetOf<Thread>()
        for (i in 1..3) {
            // Single blocks run one at a time on one thread, so they finish in posting order 1, 2,
            // 3 and threads ends up with a single entry off the main thread.
            ktxRunOnBgSingle {
                // Locked because the list and set are written on the background thread and read on
                // the test thread.
                synchronized(order) { order.add(i); threads.add(Thread.currentThread()) }
                done.countDown()
            }
        }
        // Waits at most 5 s; a timeout would leave order short and fail the equality check.
        done.await(5, TimeUnit.SECONDS)
        assertEquals(listOf(1, 2, 3), order)
        assertEquals(1, threads.size)
        assertNotSame(Looper.getMainLooper().thread, threads.first())

        var ranOn: Thread? = null
        val posted = CountDownLatch(1)
        // A UI block posted from a background thread only queues on the main looper; it has not
        // run when the latch opens.
        ktxRunOnBgCache { ktxRunOnUi { ranOn = Thread.currentThread() }; posted.countDown() }
        posted.await(5, TimeUnit.SECONDS)
        // Robolectric's main looper is paused, so idle() runs the posted block on the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper().thread, ranOn)
    }

    @Test
    fun mediaScanTurnsMillisecondTimesIntoSeconds() {
        val media = Robolectric.setupContentProvider(MediaProvider::class.java, "test.media")
        val uri = Uri.parse("content://test.media/images/1")
        // Millisecond values go in: 1700000000123 and 1700000000456 both become 1700000000 after
        // dividing by 1000.
        media.row.put(DATE_MODIFIED, 1700000000123L)
        media.row.put(DATE_ADDED, 1700000000456L)
        MediaScanCompletionListener.onScanCompleted("/sdcard/DCIM/a.jpg", uri)
        assertEquals(1700000000L, media.row.getAsLong(DATE_MODIFIED))
        assertEquals(1700000000L, media.row.getAsLong(DATE_ADDED))

        // times already in seconds are left alone
        MediaScanCompletionListener.onScanCompleted("/sdcard/DCIM/a.jpg", uri)
        // The second scan finds seconds already, writes nothing, and updates stays at 1.
        assertEquals(1, media.updates)
    }

    @Test
    fun aFailedMediaScanWithNoUriIsLeftAlone() {
        val listener: MediaScannerConnection.OnScanCompletedListener = MediaScanCompletionListener
        // A null uri must return without throwing; the test passes if no exception escapes.
        listener.onScanCompleted("/sdcard/DCIM/b.jpg", null)
    }
}
