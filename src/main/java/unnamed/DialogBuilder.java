/*
 * Makes a dialog that holds only a progress bar. build does not show it, and because the back key
 * and outside taps cannot close it, the caller must dismiss it when the work ends.
 */
package unnamed;

import android.app.Dialog;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

/** The loading dialog shown while work runs. */
public final class DialogBuilder {
    private DialogBuilder() {
    }

    public static class Builder {
        private final FragmentActivity activity;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Dialog build() {
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(new ProgressBar(activity));
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
