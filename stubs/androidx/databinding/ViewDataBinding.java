package androidx.databinding;

import android.view.View;

/**
 * Stand-in for data binding's ViewDataBinding (androidx.databinding:databinding-runtime, served
 * only from Google's repository): the binding of one layout, which the data-binding compiler
 * writes per layout and which sets the layout's views from its variables.
 */
public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    /** Sets the layout variable of that id; false when the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    /** Brings the views up to date with the variables now, not on the next frame. */
    public abstract void executePendingBindings();
}
