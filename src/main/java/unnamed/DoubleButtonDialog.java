/*
 * Collects a title, a message, a confirm text and a cancelable flag, then shows an AlertDialog in
 * one step. Both buttons get null listeners, so the caller cannot tell which one was tapped.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** A titled notice with a cancel and a confirm button; either one closes it. */
public class DoubleButtonDialog {

    public static class Builder {
        private final Context context;
        private String title;
        private String content;
        private String confirmText;
        /**
         * This starts as true, so unless setCancelable(false) is called, the back key also closes
         * the dialog.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        /**
         * Each call builds and shows a separate dialog from the values set so far.
         */
        public AlertDialog show() {
            return new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(content)
                    .setCancelable(cancelable)
                    .setNegativeButton(R.string.common_cancel, null)
                    .setPositiveButton(confirmText, null)
                    .show();
        }
    }
}
