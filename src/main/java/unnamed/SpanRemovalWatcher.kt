/*
 * When a removable span changes and reports it should go, strips every span overlapping its range
 * that passes removePredicate, which may include that span itself.
 */
package unnamed

import android.text.Spannable

class SpanRemovalWatcher(val removePredicate: (Any) -> Boolean) : SpanWatcherAdapter() {
    override fun onSpanChanged(text: Spannable, what: Any, ostart: Int, oend: Int, nstart: Int, nend: Int) {
        if(what is RemovableSpan && what.shouldRemove(text)) {
            val spansToRemove = text.getSpans(text.getSpanStart(what), text.getSpanEnd(what), Any::class.java)
                    .filter(removePredicate)
            for(span in spansToRemove) {
                text.removeSpan(span)
            }
        }
    }

}
