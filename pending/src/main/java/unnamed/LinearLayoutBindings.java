package unnamed;

import android.widget.LinearLayout;

/**
 * Lets data binding set these two LinearLayout attributes through the named setters.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@BindingMethods({
        @BindingMethod(type = LinearLayout.class, attribute = "android:divider", method = "setDividerDrawable"),
        @BindingMethod(type = LinearLayout.class, attribute = "android:measureWithLargestChild", method = "setMeasureWithLargestChildEnabled")
})
public class LinearLayoutBindings {

}
