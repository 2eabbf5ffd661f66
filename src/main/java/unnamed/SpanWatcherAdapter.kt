package unnamed

import android.text.SpanWatcher
import android.text.Spannable

/**
 * A SpanWatcher whose callbacks do nothing; a subclass overrides the ones it needs.
 */
open class SpanWatcherAdapter : SpanWatcher {
    override fun onSpanAdded(text: Spannable, what: Any, start: Int, end: Int) {}

    override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) {}

    override fun onSpanChanged(text: Spannable, what: Any, ostart: Int, oend: Int, nstart: Int, nend: Int) {}
}
