package unnamed;

import android.content.DialogInterface;

import cn.org.bjca.livecheckplugin.ui.LiveActivity;

/** 从后台或锁屏回来后的“重新检测” */
public final class ContinueListener implements DialogInterface.OnClickListener {
    public final LiveActivity activity;

    public ContinueListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // onResume left the check stopped while the dialog was up.
        activity.stopped = false;
        activity.restartDetection();
    }
}
