/*
 * Title-bar back action, built for either a live-check screen or an ID-card capture screen;
 * onClick runs the Runnable that the constructor chose.
 */
package unnamed;

import android.view.View;

import cn.org.bjca.livecheckplugin.ui.LiveActivity;
import cn.org.bjca.signet.component.ocr.activity.CaptureIdCardActivity;

/** 标题栏的返回：与返回键相同 */
public final class BackClickListener implements View.OnClickListener {
    public final Runnable back;

    public BackClickListener(final LiveActivity activity) {
        back = new Runnable() {
            @Override
            public void run() {
                // The result callback hears of the cancel before the screen finishes; with no
                // callback set, the screen just closes.
                if (LiveConfig.resultCallback != null) {
                    LiveConfig.resultCallback.onCancel();
                }
                activity.finish();
            }
        };
    }

    public BackClickListener(final CaptureIdCardActivity activity) {
        back = new Runnable() {
            @Override
            public void run() {
                activity.onBackPressed();
            }
        };
    }

    @Override
    public void onClick(View v) {
        back.run();
    }
}
