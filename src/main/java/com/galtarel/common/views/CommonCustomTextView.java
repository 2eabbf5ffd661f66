/*
 * TextView that replaces its typeface with the Lobster font from the app assets in every
 * constructor, so all four creation paths render the same way.
 */
package com.galtarel.common.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Silences the lint warning for extending the platform TextView rather than its AppCompat
 * counterpart.
 */
@SuppressLint("AppCompatCustomView")
public class CommonCustomTextView extends TextView {

    public CommonCustomTextView(final Context context) {
        super(context);
        applyCustomFont(context);
    }

    public CommonCustomTextView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public CommonCustomTextView(final Context context, @Nullable final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    public CommonCustomTextView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyCustomFont(context);
    }

    /**
     * Each instance loads a fresh Typeface from fonts/Lobster-1.4.otf, so that file must be
     * present in the assets.
     */
    private void applyCustomFont(final Context context) {
        final Typeface customFont = Typeface.createFromAsset(context.getAssets(), "fonts/Lobster-1.4.otf");
        setTypeface(customFont);
    }

}
