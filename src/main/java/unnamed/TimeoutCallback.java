package unnamed;

import com.kingja.loadsir.callback.Callback;

/**
 * The page state shown when a page timed out: its layout base_layout_timeout.
 */
public class TimeoutCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.base_layout_timeout;
    }
}
