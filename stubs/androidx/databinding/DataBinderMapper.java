package androidx.databinding;

import android.view.View;

/**
 * Stand-in for data binding's DataBinderMapper (databinding-runtime, not on Maven Central): makes
 * the binding of an inflated layout. The app's own, androidx.databinding.DataBinderMapperImpl, is
 * generated for its data-binding layouts by the Android build.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);
}
