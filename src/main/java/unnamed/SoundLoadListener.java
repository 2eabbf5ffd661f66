/*
 * SoundPool load callback that starts detection on its activity once the sample stored under
 * "main" in soundIds has loaded.
 */
package unnamed;

import android.media.SoundPool;

import cn.org.bjca.livecheckplugin.ui.LiveActivity;

/** The check starts once its opening prompt ("main") has loaded. */
public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final LiveActivity activity;

    public SoundLoadListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        Integer main = activity.soundIds.get("main");
        // Status 0 is a successful load; other samples or a missing "main" entry do nothing. The
        // null check must come first, since the comparison unboxes main.
        if (status == 0 && main != null && main == sampleId) {
            activity.faceReady = true;
            LiveActivity.startLiveDetection(activity);
        }
    }
}
