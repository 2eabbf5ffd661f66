/*
 * Inflates a toolbar layout into this FrameLayout, finds its title, right text and left and right
 * icon views, and configures them from the common_MyToolBar styled attributes. The constructor
 * sets a white background first and then runs applyAttributes, so an XML titleBackground overrides
 * it. After construction the getters expose the four child views, and the setters forward text and
 * click listeners to them. Every one of those setters depends on the lookups made in
 * applyAttributes.
 */
package com.galtarel.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galtarel.base.base.BaseApplication;
import com.galtarel.common.views.click.CImageView;

import unnamed.DensityUtils;
import unnamed.ResourceIds;

/**
 * 公共标题栏
 */

public class MyToolBar extends FrameLayout {
    public CImageView m_left_icon;

    public TextView m_title;

    public CImageView m_right_icon;
    public TextView m_right_text;

    public View rootView;
    public LayoutParams iconLayoutParams;
    /**
     * Icon padding in pixels, 10dp by default; the initialiser runs after super(), so getContext()
     * is already set for dpToPx.
     */
    public int iconPadding = dpToPx(10);

    public MyToolBar(final Context context) {
        this(context, null);
    }

    public MyToolBar(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyToolBar(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this toolbar as the root, inflate attaches the layout and returns the toolbar
        // itself, so rootView's background is the toolbar's own.
        rootView = View.inflate(context, ResourceIds.LayoutRes.common_toolbar_my_base_toolbar, this);
        rootView.setBackgroundColor(context.getResources().getColor(ResourceIds.ColorRes.base_white));
        // Read without a default style; applyAttributes recycles this TypedArray, so it must not
        // be used after that call.
        final TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.StyleableRes.common_MyToolBar);
        applyAttributes(ta, context);
    }

    /**
     * @param ta      得到 TypedArray 对象  n 个属性集合
     * @param context 上下文
     */
    private void applyAttributes(final TypedArray ta, final Context context) {
        if (null == rootView) {
            return;
        }
        m_title = rootView.findViewById(ResourceIds.IdRes.toolbar_title);
        m_right_text = rootView.findViewById(ResourceIds.IdRes.toolbar_right_text);
        m_left_icon = rootView.findViewById(ResourceIds.IdRes.toolbar_left_bt);
        m_right_icon = rootView.findViewById(ResourceIds.IdRes.toolbar_right_bt);

        // getIndexCount and getIndex enumerate only the attributes actually set, so anything unset
        // keeps the value from the layout file.
        final int length = ta.getIndexCount();
        for (int i = 0; i < length; i++) {
            final int index = ta.getIndex(i);
            if (index == ResourceIds.StyleableRes.common_MyToolBar_common_title) {
                m_title.setText(ta.getString(index));
            } else if (index == ResourceIds.StyleableRes.common_MyToolBar_common_titleColor) {
                m_title.setTextColor(ta.getColor(index, Color.BLACK));
            } else if (index == ResourceIds.StyleableRes.common_MyToolBar_common_titleSize) {
                // The pixel dimension goes through DensityUtils.pxToSp, and its int result reaches
                // setTextSize, which reads a unit-less value as sp.
                final int titleSize = DensityUtils.pxToSp(BaseApplication.getInstance(), ta.getDimension(index, 17));
                m_title.setTextSize(titleSize);
            } else if (index == ResourceIds.StyleableRes.common_MyToolBar_common_leftIcon) {
                m_left_icon.setImageDrawable(ta.getDrawable(index));
            } else if (index == ResourceIds.StyleableRes.common_MyToolBar_common_rightIcon) {
                m_right_icon.setImageDrawable(ta.getDrawable(index));
                // The right icon is made visible only when a rightIcon attribute is present;
                // otherwise it keeps its layout visibility.
                m_right_icon.setVisibility(VISIBLE);
            } else if (index == ResourceIds.StyleableRes.common_MyToolBar_common_rightText) {
                m_right_text.setText(ta.getString(index));
            } else if (index == ResourceIds.StyleableRes.common_MyToolBar_common_rightTextColor) {
                m_right_text.setTextColor(ta.getColor(index, Color.BLACK));
            } else if (index == ResourceIds.StyleableRes.common_MyToolBar_common_rightTextSize) {
                // Applied in raw pixels, unlike the title size.
                m_right_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(index, 13));
            } else if (index == ResourceIds.StyleableRes.common_MyToolBar_common_leftIconHeight) {
                // The cast needs the left icon's params to be FrameLayout.LayoutParams, which is
                // what LayoutParams means inside this class; height and width each reread and
                // rewrite them, so either may be given alone.
                iconLayoutParams = (LayoutParams) m_left_icon.getLayoutParams();
                iconLayoutParams.height = ta.getDimensionPixelSize(index, 0);
                m_left_icon.setLayoutParams(iconLayoutParams);
            } else if (index == ResourceIds.StyleableRes.common_MyToolBar_common_leftIconWidth) {
                iconLayoutParams = (LayoutParams) m_left_icon.getLayoutParams();
                iconLayoutParams.width = ta.getDimensionPixelSize(index, 0);
                m_left_icon.setLayoutParams(iconLayoutParams);
            } else if (index == ResourceIds.StyleableRes.common_MyToolBar_common_titleBackground) {
                rootView.setBackgroundColor(ta.getColor(index, context.getResources().getColor(ResourceIds.ColorRes.base_white)));
            } else if (index == ResourceIds.StyleableRes.common_MyToolBar_common_rightIconPadding) {
                // This also overwrites the iconPadding field, so a leftIconPadding handled later
                // falls back on the right icon's value.
                iconPadding = ta.getDimensionPixelSize(index, iconPadding);
                m_right_icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            } else if (index == ResourceIds.StyleableRes.common_MyToolBar_common_leftIconPadding) {
                final int leftIconPadding = ta.getDimensionPixelSize(index, iconPadding);
                m_left_icon.setPadding(leftIconPadding, leftIconPadding, leftIconPadding, leftIconPadding);
            }
        }
        ta.recycle();
    }

    /**
     * Works on any view passed in, not only this toolbar's children.
     */
    public void setViewVisibility(final View view, final int visibility) {
        view.setVisibility(visibility);
    }

    public CImageView getLeftIcon() {
        return m_left_icon;
    }

    public CImageView getRightIcon() {
        return m_right_icon;
    }

    public TextView getRightText() {
        return m_right_text;
    }

    public TextView getTitle() {
        return m_title;
    }

    /**
     * The listener setters act on the views found in applyAttributes.
     */
    public void setLeftIconListener(final OnClickListener listener) {
        m_left_icon.setOnClickListener(listener);
    }

    public void setRightIconListener(final OnClickListener listener) {
        m_right_icon.setOnClickListener(listener);
    }

    public void setRightText(final CharSequence s) {
        m_right_text.setText(s);
    }

    public void setRightTextListener(final OnClickListener listener) {
        m_right_text.setOnClickListener(listener);
    }

    public void setTitle(final CharSequence s) {
        m_title.setText(s);
    }

    /**
     * applyDimension multiplies dp by the display density and the cast truncates: 3dp at density
     * 1.5 is 4.5, returned as 4.
     */
    public int dpToPx(final float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }
}
