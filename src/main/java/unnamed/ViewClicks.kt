package unnamed

import android.os.SystemClock
import android.view.View

/**
 * Runs the action on a click of the view; a click within 500 ms of the last one that ran is
 * ignored, so a double tap acts once.
 */
fun View.onClick(action: () -> Unit) {
    var last: Long? = null
    setOnClickListener {
        val now = SystemClock.uptimeMillis()
        if (last == null || now - last!! >= 500) {
            last = now
            action()
        }
    }
}
