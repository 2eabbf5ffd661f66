/*
 * Clips an ImageView's drawing to a rounded rectangle whose four corner radii come from the
 * common_RoundCornerImageView attributes. initAttributes resolves the radii, onLayout caches the
 * view size, and onDraw builds a path from both. It clips the canvas with that path before the
 * normal image drawing, and skips the clip when the radii don't fit.
 */
package com.galtarel.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.ResourceIds;

public class RadiuImageView extends AppCompatImageView {
    /**
     * Serves both as the value for an unread attribute and as the marker for a corner that wasn't
     * set.
     */
    public int defaultRadius = 0;
    public int cornerRadius;
    public int leftTopRadius;
    public int rightTopRadius;
    public int rightBottomRadius;
    public int leftBottomRadius;
    /**
     * Written in onLayout and 0 until the first layout.
     */
    public float viewWidth, viewHeight;

    public RadiuImageView(Context context) {
        this(context, null);
        // The chained constructor has already run initAttributes; calling it again rereads the
        // same attributes and yields the same radii.
        initAttributes(context, null);
    }

    public RadiuImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public RadiuImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 读取属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // Below API 18, clipPath isn't supported on hardware-accelerated canvases, so a software
        // layer is used there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //版本低于 Android 4.3
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.StyleableRes.common_RoundCornerImageView);
        cornerRadius = typedArray.getDimensionPixelOffset(ResourceIds.StyleableRes.common_RoundCornerImageView_common_radius, defaultRadius);
        leftTopRadius =
            typedArray.getDimensionPixelOffset(ResourceIds.StyleableRes.common_RoundCornerImageView_common_left_top_radius, defaultRadius);
        rightTopRadius =
            typedArray.getDimensionPixelOffset(ResourceIds.StyleableRes.common_RoundCornerImageView_common_right_top_radius, defaultRadius);
        rightBottomRadius =
            typedArray.getDimensionPixelOffset(ResourceIds.StyleableRes.common_RoundCornerImageView_common_right_bottom_radius, defaultRadius);
        leftBottomRadius =
            typedArray.getDimensionPixelOffset(ResourceIds.StyleableRes.common_RoundCornerImageView_common_left_bottom_radius, defaultRadius);
        // Example: radius 16 with left_top_radius 4 leaves the top-left corner at 4 and gives the
        // other three 16; an explicit 0 counts as unset and also becomes 16.
        if (defaultRadius == leftTopRadius) {
            leftTopRadius = cornerRadius;
        }
        if (defaultRadius == rightTopRadius) {
            rightTopRadius = cornerRadius;
        }
        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = cornerRadius;
        }
        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = cornerRadius;
        }
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Per axis, the larger corner on each side is summed. Example: a 100x40 view with all
        // radii 20 gives 40 and 40. Both pass (100 >= 40, 40 >= 40), so the corners are clipped;
        // at 100x30 the height fails (30 < 40) and nothing is clipped.
        int topLeftXRadius = Math.max(leftTopRadius, leftBottomRadius);
        int topRightXRadius = Math.max(rightTopRadius, rightBottomRadius);
        int leftTopYRadius = Math.max(leftTopRadius, rightTopRadius);
        int rightLowerYRadius = Math.max(leftBottomRadius, rightBottomRadius);
        //圆角半径之和超过View大小时不裁剪
        if (viewWidth >= topLeftXRadius + topRightXRadius && viewHeight >= leftTopYRadius + rightLowerYRadius) {
            // The path runs clockwise from the top edge; each corner is a quadratic curve whose
            // control point is the rectangle's corner, so it only approximates a circular arc.
            Path path = new Path();
            //根据圆角大小定制圆角矩形
            path.moveTo(leftTopRadius, 0);
            path.lineTo(viewWidth - rightTopRadius, 0);
            path.quadTo(viewWidth, 0, viewWidth, rightTopRadius);
            path.lineTo(viewWidth, viewHeight - rightBottomRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - rightBottomRadius, viewHeight);
            path.lineTo(leftBottomRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            //根据矩形裁剪区域
            canvas.clipPath(path);
        }
        // The superclass draws after the clip, so image pixels outside the path are dropped; when
        // the radii don't fit, nothing is clipped.
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int
        bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //获取宽高
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
