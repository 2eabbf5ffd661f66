package com.galtarel.common.views.click;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A clickable text: a second tap within 500 ms of the last handled one is ignored.
 */
public class CTextView extends AppCompatTextView {
    private long lastClick;

    public CTextView(Context context) {
        this(context, null);
    }

    public CTextView(Context context, AttributeSet attrs) {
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
