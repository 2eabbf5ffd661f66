package unnamed;

import cn.org.bjca.livecheckplugin.ui.LiveActivity;

public final class LiveManagerListener {
    public final LiveActivity activity;

    public LiveManagerListener(LiveActivity activity) {
        this.activity = activity;
    }

    /** Screen locked or Home pressed: the running action's countdown must not time out meanwhile. */
    public void onLeave() {
        activity.pauseCountdown();
        activity.pauseFaceTip();
    }
}
