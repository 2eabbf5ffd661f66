/*
 * Lets data-binding layouts set LinearLayout's android:divider and android:measureWithLargestChild
 * attributes by calling setDividerDrawable and setMeasureWithLargestChildEnabled; the class is
 * empty and exists only to carry these annotations, restricted to library use.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.annotation.RestrictTo;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@BindingMethods({
        @BindingMethod(type = LinearLayout.class, attribute = "android:divider", method = "setDividerDrawable"),
        @BindingMethod(type = LinearLayout.class, attribute = "android:measureWithLargestChild", method = "setMeasureWithLargestChildEnabled")
})
public class LinearLayoutBindings {

}
