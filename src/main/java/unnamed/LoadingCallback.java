package unnamed;

import com.kingja.loadsir.callback.Callback;

/**
 * The page state shown while a page is loading: its layout base_layout_loading.
 */
public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.base_layout_loading;
    }
}
