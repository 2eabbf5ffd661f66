/*
 * A ViewPager subclass that only forwards the context and context-plus-attributes constructors; it
 * overrides nothing, so it pages exactly like ViewPager.
 */
package com.galtarel.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomNoTouchViewPager extends ViewPager {

    public CustomNoTouchViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomNoTouchViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

}
