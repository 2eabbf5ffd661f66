package com.galtarel.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import unnamed.NonNullParam;
import unnamed.NullableParam;

/**
 * Only constructors are declared; the two-argument form is the one XML inflation calls.
 */
public class CustomNoTouchViewPager extends ViewPager {

    public CustomNoTouchViewPager(@NonNullParam Context context) {
        super(context);
    }

    public CustomNoTouchViewPager(@NonNullParam Context context, @NullableParam AttributeSet attrs) {
        super(context, attrs);
    }

}
