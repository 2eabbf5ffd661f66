package unnamed;

import com.kingja.loadsir.callback.Callback;

/**
 * The page state shown when a page has nothing to show: its layout base_layout_empty.
 */
public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.base_layout_empty;
    }
}
