/*
 * Shows a message dialog whose positive button uses the caller's text and whose negative button
 * uses the bjca_exit string. A null listener makes that button just close the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class DialogHelper {

    /** A dialog that only its two buttons close. */
    public static void showDialog(Activity activity, String message, String positiveText,
                                  DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, positive)
                .setNegativeButton(R.string.bjca_exit, negative)
                .show();
    }
}
