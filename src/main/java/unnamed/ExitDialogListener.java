/*
 * Closes the dialog, reports the failure to the registered result callback when one is set, and
 * then finishes the live-check activity. The activity finishes even when no callback is set.
 */
package unnamed;

import android.content.DialogInterface;

import cn.org.bjca.livecheckplugin.ui.LiveActivity;

/** 从后台或锁屏回来后的“退出”：报 75003901 */
public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final LiveActivity activity;

    public ExitDialogListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (LiveConfig.resultCallback != null) {
            LiveConfig.resultCallback.onFailure(75003901);
        }
        activity.finish();
    }
}
