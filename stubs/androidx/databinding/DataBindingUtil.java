package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for data binding's DataBindingUtil (databinding-runtime, not on Maven Central): sets a
 * screen's layout and hands back its binding, made by the app's DataBinderMapperImpl.
 */
public class DataBindingUtil {
    private static DataBinderMapper sMapper;

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View root = content.getChildAt(content.getChildCount() - 1);
        return (T) mapper().getDataBinder(root, layoutId);
    }

    private static synchronized DataBinderMapper mapper() {
        if (sMapper == null) {
            try {
                sMapper = (DataBinderMapper) Class.forName("androidx.databinding.DataBinderMapperImpl")
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("the app has no data-binding layouts (no DataBinderMapperImpl)", e);
            }
        }
        return sMapper;
    }
}
