/*
 * Builds and shows a dialog that cannot be cancelled and reports accept or withdraw to a callback.
 * The builder keeps the shown dialog so the caller can close it later through dismiss.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.galtarel.chat.entity.response.CurrentConversationDTO

/**
 * A patient waits to be seen: who, with accept and withdraw. Accepting closes it; withdrawing is
 * confirmed by the screen first, which then closes it (dismiss). It cannot be dismissed otherwise.
 */
class ConsultationDialog {
    interface Callback {
        fun onSelected(isAccept: Boolean)
    }

    class Builder(private val activity: Activity) {
        private var conversation: CurrentConversationDTO? = null
        private var callback: Callback? = null
        private var dialog: Dialog? = null

        fun setConversation(conversation: CurrentConversationDTO) = apply { this.conversation = conversation }

        fun setCallback(callback: Callback) = apply { this.callback = callback }

        fun show(): Builder {
            val view = LayoutInflater.from(activity).inflate(R.layout.chat_dialog_consultation, null)
            // When no conversation or no patient is set, the patient line keeps its layout text.
            conversation?.patientIMUserDTO?.let {
                view.findViewById<TextView>(R.id.tvPatient).text = activity.getString(R.string.chat_name_sex_age,
                    it.patientName, GenderFormatter.format(it.patientGender), it.patientAge.toString())
            }
            // Each call to show creates a new dialog, and dialog holds only the latest one, so
            // dismiss closes only that one.
            dialog = AlertDialog.Builder(activity).setView(view).setCancelable(false).show()
            view.findViewById<TextView>(R.id.tvAccept).setOnClickListener {
                dismiss()
                callback?.onSelected(true)
            }
            // Withdraw leaves the dialog open. The callback's owner must call dismiss once it has
            // confirmed.
            view.findViewById<TextView>(R.id.tvWithdraw).setOnClickListener { callback?.onSelected(false) }
            return this
        }

        fun dismiss() {
            dialog?.dismiss()
        }
    }
}
