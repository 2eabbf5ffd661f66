/*
 * On construction, registers a non-exported receiver for screen-off and close-system-dialogs
 * broadcasts and forwards each one to the listener's onLeave. release() clears the listener and
 * unregisters the receiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/** 监听锁屏与 Home 键，告知检测页 */
public final class LiveManager {
    public final Context context;
    public LiveManagerListener listener;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // The listener is null before setListener or after release, and a broadcast then does
            // nothing.
            if (listener != null) {
                listener.onLeave();
            }
        }
    };

    public LiveManager(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void setListener(LiveManagerListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
        // The constructor registers the receiver once, so each instance needs exactly one release.
        // A second call would unregister a receiver that is no longer registered, and Android
        // rejects that with an exception.
        context.unregisterReceiver(receiver);
    }
}
