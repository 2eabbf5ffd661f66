/*
 * After a media scan finishes, reads the scanned entry's added and modified timestamps from the
 * media store and rewrites any that look like milliseconds as seconds. Nothing is written when the
 * query returns no row or when both values already have ten digits or fewer.
 */
package unnamed

import android.app.Application
import android.content.ContentValues
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore.MediaColumns.DATE_ADDED
import android.provider.MediaStore.MediaColumns.DATE_MODIFIED
import com.galtarel.base.base.BaseApplication

object MediaScanCompletionListener : MediaScannerConnection.OnScanCompletedListener {

    override fun onScanCompleted(path: String, uri: Uri?) {
        // A failed scan gives no uri, and nothing to fix.
        if (uri == null) return
        val context: Application = BaseApplication.getInstance()
        val resolver = context.contentResolver
        var lastModify: Long = 0
        var dateAdded: Long = 0
        val cursor = resolver.query(uri, null, null, null, null)
        if (cursor != null && cursor.moveToFirst()) {
            lastModify = cursor.getLong(cursor.getColumnIndex(DATE_MODIFIED))
            dateAdded = cursor.getLong(cursor.getColumnIndex(DATE_ADDED))
        }
        cursor?.close()
        // Timestamps stored in milliseconds are converted to seconds
        val values = ContentValues()
        // Ten digits is the cutoff: a 13-digit value such as 1234567890123 becomes 1234567890,
        // while a value of ten digits or fewer stays untouched.
        if (lastModify > 0 && lastModify.toString().length > 10) {
            values.put(DATE_MODIFIED, lastModify / 1000)
        }
        if (dateAdded > 0 && dateAdded.toString().length > 10) {
            values.put(DATE_ADDED, dateAdded / 1000)
        }
        if (values.size() > 0) {
            resolver.update(uri, values, null, null)
        }
    }

}
