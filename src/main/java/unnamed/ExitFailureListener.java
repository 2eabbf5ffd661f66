/*
 * Closes the failure dialog, reports code 75003902 to the result callback when one is registered,
 * and finishes the live-check activity whether or not a callback was told.
 */
package unnamed;

import android.content.DialogInterface;

import cn.org.bjca.livecheckplugin.ui.LiveActivity;

/** 失败弹窗的“退出”：检测未通过 */
public final class ExitFailureListener implements DialogInterface.OnClickListener {
    public final LiveActivity activity;

    public ExitFailureListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (LiveConfig.resultCallback != null) {
            LiveConfig.resultCallback.onFailure(75003902);
        }
        activity.finish();
    }
}
