/*
 * Shows short toasts through the application context and skips null or empty messages; showToast
 * only forwards to show.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows a short toast; an empty message shows nothing.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {
            // Any context works, since only its application context is used.
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }
}
