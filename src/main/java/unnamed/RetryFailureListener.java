/*
 * Dialog button handler bound to one LiveActivity for its whole life.
 */
package unnamed;

import android.content.DialogInterface;

import cn.org.bjca.livecheckplugin.ui.LiveActivity;

/** 失败弹窗的“重新检测” */
public final class RetryFailureListener implements DialogInterface.OnClickListener {
    public final LiveActivity activity;

    public RetryFailureListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first, so it no longer covers the screen while the new detection
        // runs.
        dialog.dismiss();
        activity.restartDetection();
    }
}
