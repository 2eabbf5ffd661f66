/*
 * Builds and shows a dialog at the bottom of the screen with one tappable row per string choice
 * and a cancel row at the end. The row equal to the selected item is drawn in blue, and a tap on
 * any row dismisses the dialog.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * A list of choices at the bottom of the screen, the selected one marked, with a cancel row.
 */
class ListDialog {

    interface OnItemSelectedListener {
        fun onItemSelected(data: String)
    }

    class ListDialogBuilder(private val activity: Activity) {
        private var items: List<String> = emptyList()
        private var selected: String? = null
        private var listener: OnItemSelectedListener? = null

        /**
         * Each setter returns the builder through apply, so calls chain and end with show().
         */
        fun setItems(items: List<String>) = apply { this.items = items }

        fun setSelectedItem(item: String) = apply { selected = item }

        fun setOnItemSelectedListener(listener: OnItemSelectedListener) = apply { this.listener = listener }

        /**
         * The dialog is returned already shown, so the caller can dismiss it.
         */
        fun show(): Dialog {
            val dialog = Dialog(activity)
            val list = LinearLayout(activity)
            list.orientation = LinearLayout.VERTICAL
            list.setBackgroundColor(ContextCompat.getColor(activity, R.color.base_white))
            (items + activity.getString(R.string.common_cancel)).forEachIndexed { i, item ->
                list.addView(TextView(activity).apply {
                    text = item
                    gravity = Gravity.CENTER
                    textSize = 16f
                    setPadding(0, 36, 0, 36)
                    // Matching is by string equality, so every entry equal to the selected string
                    // is highlighted, and with no selection set no row matches.
                    setTextColor(ContextCompat.getColor(activity, if (item == selected) R.color.base_blue else R.color.base_text))
                    setOnClickListener {
                        dialog.dismiss()
                        // Index i reaches items.size only for the appended cancel row, so cancel
                        // just dismisses. For example, with three items the cancel row has i = 3
                        // and gets no callback.
                        if (i < items.size) listener?.onItemSelected(item)
                    }
                })
            }
            dialog.setContentView(list)
            dialog.window?.setGravity(Gravity.BOTTOM)
            dialog.show()
            return dialog
        }
    }
}
