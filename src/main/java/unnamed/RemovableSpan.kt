package unnamed

import android.text.Spannable

/**
 * A span that can tell, from the text it is set on, that it and the spans over its range are to go.
 */
interface RemovableSpan {
    fun shouldRemove(text: Spannable): Boolean
}
