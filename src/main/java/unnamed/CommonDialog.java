package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/** A message with cancel and confirm; the listener is told which one was pressed. */
public class CommonDialog {

    public interface OnConfirmListener {
        void onConfirm(boolean isConfirm);
    }

    public static class Builder {
        private final Activity activity;
        private String message;
        private OnConfirmListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public AlertDialog show() {
            return new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setNegativeButton(R.string.common_cancel, (d, which) -> answer(false))
                    .setPositiveButton(R.string.common_confirm, (d, which) -> answer(true))
                    .show();
        }

        private void answer(boolean isConfirm) {
            if (listener != null) {
                listener.onConfirm(isConfirm);
            }
        }
    }
}
