package cn.org.bjca.livecheckplugin.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** Stand-in for the BJCA live-check plugin's step pager (vendor, not served): a plain ViewPager. */
public class StepViewPager extends ViewPager {
    public StepViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPage(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }
}
