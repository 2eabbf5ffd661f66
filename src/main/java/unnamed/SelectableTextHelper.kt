package unnamed

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Selection
import android.text.Spannable
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

/** Told the text a user copied out of a message. */
interface TextCopyListener {
    fun onTextCopied(charSequence: CharSequence?)
}

/** Something a chat adapter keeps for its rows and runs when a row is tapped. */
interface ItemHelper {
    fun execute()
}

/** An adapter that keeps ItemHelpers for its rows. */
interface ItemHelperHost

/**
 * Makes a message's text selectable with the platform's selection (a long press), in the given
 * highlight colour and with cursor handles of the given size and colour; tells the listeners when
 * a selection starts and what is copied. Run as an ItemHelper it ends the selection.
 */
class SelectableTextHelper private constructor(private val textView: TextView) : ItemHelper {
    interface OnSelectedListener {
        fun onSelected()
    }

    private var copyListener: TextCopyListener? = null

    fun setSelectListener(listener: TextCopyListener) {
        copyListener = listener
    }

    override fun execute() {
        (textView.text as? Spannable)?.let { Selection.removeSelection(it) }
        textView.clearFocus()
    }

    class Builder(private val textView: TextView) {
        private var selectedColor = 0
        private var handleSizeDp = 0f
        private var handleColor = 0
        private var selectedListener: OnSelectedListener? = null

        fun setSelectedColor(color: Int) = apply { selectedColor = color }

        fun setCursorHandleSizeInDp(size: Float) = apply { handleSizeDp = size }

        fun setCursorHandleColor(color: Int) = apply { handleColor = color }

        fun setSelectedListener(listener: OnSelectedListener) = apply { selectedListener = listener }

        fun build(): SelectableTextHelper {
            val helper = SelectableTextHelper(textView)
            textView.setTextIsSelectable(true)
            textView.highlightColor = selectedColor
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val size = (handleSizeDp * textView.resources.displayMetrics.density).toInt()
                val handle = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(handleColor)
                    setSize(size, size)
                }
                textView.setTextSelectHandle(handle)
                textView.setTextSelectHandleLeft(handle)
                textView.setTextSelectHandleRight(handle)
            }
            textView.customSelectionActionModeCallback = object : ActionMode.Callback {
                override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                    selectedListener?.onSelected()
                    return true
                }

                override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false

                override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                    if (item?.itemId == android.R.id.copy) {
                        helper.copyListener?.onTextCopied(textView.text.subSequence(textView.selectionStart, textView.selectionEnd))
                    }
                    return false
                }

                override fun onDestroyActionMode(mode: ActionMode?) {}
            }
            return helper
        }
    }
}
