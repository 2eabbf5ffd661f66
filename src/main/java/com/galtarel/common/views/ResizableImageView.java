/*
 * Keeps the width from the measure spec and derives the height from the drawable's aspect ratio;
 * without a drawable it measures like a normal ImageView.
 */
package com.galtarel.common.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 按图片宽高比例计算高度
 */

public class ResizableImageView extends AppCompatImageView {

    public ResizableImageView(final Context context) {
        super(context);
    }

    public ResizableImageView(final Context context, final AttributeSet attrs) {
        super(context ,attrs);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final Drawable d = getDrawable();

        if (null != d) {
            final int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 1080 and an intrinsic 640x427 image give 1080*427/640 = 720.56,
            // rounded up to 721. The width spec mode and the height spec are not consulted.
            final int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
