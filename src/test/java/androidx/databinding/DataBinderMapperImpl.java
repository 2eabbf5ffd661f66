package androidx.databinding;

import android.view.View;
import android.widget.TextView;

import com.galtarel.base.MvvmBaseActivityTest;

/** What the Android build generates for the app's data-binding layouts: here the test screen's. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        return layoutId == android.R.layout.simple_list_item_1 ? new MvvmBaseActivityTest.NamesBinding((TextView) view) : null;
    }
}
