/*
 * Shows an AlertDialog that asks the user to confirm a message, set up through the chained Builder
 * setters; show reports the choice to the callback as false for cancel or true for confirm.
 */
package unnamed

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * A question to confirm: the message with cancel and confirm buttons; the callback learns which.
 */
class BaseDialogBuilder {
    interface Callback {
        fun onClick(isConfirm: Boolean)
    }

    class Builder(private val activity: Activity) {
        private var message: String? = null
        /**
         * Uses the chat confirm string until setConfirmText replaces it.
         */
        private var confirmText: String = activity.getString(R.string.chat_confirm)
        private var callback: Callback? = null

        fun setMessage(message: String) = apply { this.message = message }

        fun setConfirmText(text: String) = apply { confirmText = text }

        fun setCallback(callback: Callback) = apply { this.callback = callback }

        /**
         * With no callback set, either button just closes the dialog.
         */
        fun show(): AlertDialog = AlertDialog.Builder(activity)
            .setMessage(message)
            .setNegativeButton(R.string.chat_cancel) { _, _ -> callback?.onClick(false) }
            .setPositiveButton(confirmText) { _, _ -> callback?.onClick(true) }
            .show()
    }
}
