package com.galtarel.common.views.click;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A clickable image: a second tap within 500 ms of the last handled one is ignored.
 */
public class CImageView extends AppCompatImageView {
    private long lastClick;

    public CImageView(Context context) {
        this(context, null);
    }

    public CImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        long now = android.os.SystemClock.uptimeMillis();
        if (lastClick != 0 && now - lastClick < 500) {
            return false;
        }
        lastClick = now;
        return super.performClick();
    }
}
