package com.galtarel.common.views.click;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/**
 * A clickable frame: a second tap within 500 ms of the last handled one is ignored.
 */
public class CFrameLayout extends FrameLayout {
    private long lastClick;

    public CFrameLayout(Context context) {
        this(context, null);
    }

    public CFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        long now = android.os.SystemClock.uptimeMillis();
        if (now - lastClick < 500) {
            return false;
        }
        lastClick = now;
        return super.performClick();
    }
}
