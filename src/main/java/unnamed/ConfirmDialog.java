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
