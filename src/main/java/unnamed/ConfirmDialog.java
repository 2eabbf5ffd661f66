package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/**
 * Asks the user to confirm: a title, what is asked, cancel and confirm. The listener is told which
 * was chosen; the dialog closes either way.
 */
public class ConfirmDialog {

    public interface OnConfirmListener {
        void onConfirm(boolean confirm);
    }

    /** The listener of the other form of the builder (setMessage, setPositiveButton, ...). */
    public interface Listener {
        void onResult(boolean success);
    }

    public static class Builder {
        private final Dialog dialog;
        private OnConfirmListener listener;

        public Builder(Activity activity) {
            dialog = new Dialog(activity);
            dialog.setContentView(R.layout.chat_dialog_confirm);
            dialog.findViewById(R.id.tvDialogCancel).setOnClickListener(v -> close(false));
            dialog.findViewById(R.id.tvDialogConfirm).setOnClickListener(v -> close(true));
        }

        public Builder setTitle(String title) {
            TextView view = dialog.findViewById(R.id.tvDialogTitle);
            view.setText(title);
            view.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setContent(String content) {
            ((TextView) dialog.findViewById(R.id.tvDialogContent)).setText(content);
            return this;
        }

        public Builder setConfirmText(String text) {
            ((TextView) dialog.findViewById(R.id.tvDialogConfirm)).setText(text);
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        /*
         * The other form callers use: the message, the texts of the positive button (the one that
         * backs off, in place of cancel) and of the negative one (the one that goes ahead, in
         * place of confirm), and a listener told true for the negative one.
         */
        public Builder setMessage(String message) {
            return setContent(message);
        }

        public Builder setPositiveButton(String text) {
            ((TextView) dialog.findViewById(R.id.tvDialogCancel)).setText(text);
            return this;
        }

        public Builder setNegativeButton(String text) {
            return setConfirmText(text);
        }

        public Builder setListener(Listener listener) {
            return setOnConfirmListener(listener::onResult);
        }

        public Dialog show() {
            dialog.show();
            return dialog;
        }

        private void close(boolean confirm) {
            dialog.dismiss();
            if (listener != null) {
                listener.onConfirm(confirm);
            }
        }
    }
}
