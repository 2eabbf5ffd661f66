package unnamed;

import com.kingja.loadsir.callback.Callback;

/**
 * The page state shown when a page failed to load: its layout base_layout_error.
 */
public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.base_layout_error;
    }
}
