package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/**
 * A message with cancel and confirm; the listener is told which was chosen and the dialog closes.
 * One that is not cancelable is a notice: it has only the confirm button and stays until it is
 * pressed.
 */
public class CommonDialog {

    public interface OnResultListener {
        void onResult(boolean select);
    }

    public static class Builder {
        private final Dialog dialog;
        private OnResultListener listener;

        public Builder(Activity activity) {
            dialog = new Dialog(activity);
            dialog.setContentView(R.layout.chat_dialog_confirm);
            dialog.findViewById(R.id.tvDialogCancel).setOnClickListener(v -> close(false));
            dialog.findViewById(R.id.tvDialogConfirm).setOnClickListener(v -> close(true));
        }

        public Builder setContent(String content) {
            ((TextView) dialog.findViewById(R.id.tvDialogContent)).setText(content);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            dialog.findViewById(R.id.tvDialogCancel).setVisibility(cancelable ? View.VISIBLE : View.GONE);
            return this;
        }

        public Builder setConfirmText(String text) {
            ((TextView) dialog.findViewById(R.id.tvDialogConfirm)).setText(text);
            return this;
        }

        public Builder setOnResultListener(OnResultListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog show() {
            dialog.show();
            return dialog;
        }

        private void close(boolean select) {
            dialog.dismiss();
            if (listener != null) {
                listener.onResult(select);
            }
        }
    }
}
