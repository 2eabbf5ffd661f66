/*
 * Builds and shows a plain dialog asking for an assistant's name and phone, with a different title
 * for a repeat invitation. The confirm button checks both fields and, on bad input, keeps the
 * dialog open and shows a toast. Cancel always dismisses the dialog and reports false with
 * whatever was typed.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView

/**
 * Asks for the name and phone of the assistant who is to do the certification. The listener
 * gets status true with them on invite (name and an 11-digit phone are required), false on
 * cancel.
 */
class InviteAssistantDialog {

    interface Listener {
        fun onResult(status: Boolean, name: String, tel: String)
    }

    class Builder(private val activity: Activity) {
        /**
         * Defaults to the first-invite title when setFirstInvite is not called.
         */
        private var firstInvite = true
        private var listener: Listener? = null

        fun setFirstInvite(firstInvite: Boolean) = apply { this.firstInvite = firstInvite }

        fun setListener(listener: Listener) = apply { this.listener = listener }

        fun show(): Dialog {
            val view = LayoutInflater.from(activity).inflate(R.layout.mine_dialog_invite_assistant, null)
            view.findViewById<TextView>(R.id.tvInviteTitle)
                .setText(if (firstInvite) R.string.mine_invite_assistant else R.string.mine_invite_assistant_again)
            val name = view.findViewById<EditText>(R.id.etAssistantName)
            val tel = view.findViewById<EditText>(R.id.etAssistantTel)
            val dialog = Dialog(activity)
            dialog.setContentView(view)
            view.findViewById<TextView>(R.id.tvInviteCancel).setOnClickListener {
                dialog.dismiss()
                listener?.onResult(false, name.text.toString(), tel.text.toString())
            }
            view.findViewById<TextView>(R.id.tvInviteConfirm).setOnClickListener {
                when {
                    name.text.isBlank() -> ToastUtils.show(activity, activity.getString(R.string.mine_please_enter_assistant_name))
                    // The phone must be exactly 11 digits starting with 1, and matches tests the
                    // whole text: 12345678901 passes, while ten digits or a leading space fails.
                    !tel.text.matches(Regex("1\\d{10}")) -> ToastUtils.show(activity, activity.getString(R.string.mine_please_enter_assistant_tel))
                    else -> {
                        dialog.dismiss()
                        // Only the name is trimmed; the phone needs no trimming since the pattern
                        // allows no spaces.
                        listener?.onResult(true, name.text.toString().trim(), tel.text.toString())
                    }
                }
            }
            dialog.show()
            return dialog
        }
    }
}
