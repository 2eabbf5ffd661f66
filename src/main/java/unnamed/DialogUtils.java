package unnamed;

import android.app.Dialog;

public final class DialogUtils {
    private DialogUtils() {
    }

    /** Closes the dialog if it is open. */
    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
