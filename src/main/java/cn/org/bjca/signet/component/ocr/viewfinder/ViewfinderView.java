/*
 * Draws a scanning frame over a camera preview. The constructor records the display size once, and
 * each onDraw derives a frame rectangle from it. It then darkens everything outside the frame and
 * either fills the frame with frameBitmap or, when no bitmap is set, draws marks at its four
 * corners. The mask reaches the canvas edges, but the frame position comes from the display size,
 * so the two line up only when the view spans the display.
 */
package cn.org.bjca.signet.component.ocr.viewfinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

/**
 * 类描述：取景器控件
 *
 */
@SuppressLint("DrawAllocation")
public final class ViewfinderView extends View {

    /**
     * 真个背景遮罩的最大alpha值
     */
    public static final int MAX_ALPHA = 255;

    /**
     * 画笔对象
     */
    public final Paint paint;

    /**
     * 填充颜色
     */
    public final int defaultMaskColor;

    /**
     * 结果的遮罩颜色
     */
    public final int resultMaskColor;

    /**
     * 预览框的显示bitmap对象
     */
    public Bitmap frameBitmap;

    /**
     * 屏幕的高
     */
    public int screenHeight;

    /**
     * 屏幕的宽
     */
    public int screenWidth;

    /**
     * The display size is read only here, and nothing in this class updates screenWidth or
     * screenHeight after construction.
     */
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();

        defaultMaskColor = 0x66000000;
        resultMaskColor = 0xb0000000;
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
    }

    @SuppressLint({"DrawAllocation", "NewApi"})
    @Override
    public void onDraw(Canvas canvas) {
        // The frame spans 10%–90% of the display width and 25%–55% of its height; for 1080x1920
        // this gives left=108, right=972, top=480, bottom=1056.
        int left = (int)(screenWidth * 0.1);
        int top = (int)(screenHeight * 0.25);
        int right = (int)(screenWidth * 0.9);
        int bottom = (int)(screenHeight * 0.55);

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Once a result bitmap is set, it fills the frame, the mask is darker and the corner
        // markers are left out.
        paint.setColor(frameBitmap != null ? resultMaskColor : defaultMaskColor);

        // 取景框四周的遮罩
        canvas.drawRect(0, 0, width, top, paint);
        // The side strips cover rows top through bottom inclusive, hence bottom + 1; the right
        // strip starts at right + 1, so column right belongs to the unmasked frame.
        canvas.drawRect(0, top, left, bottom + 1, paint);
        canvas.drawRect(right + 1, top, width, bottom + 1, paint);
        canvas.drawRect(0, bottom + 1, width, height, paint);

        if (frameBitmap != null) {
            // paint still carries the mask color's partial alpha from setColor; resetting it to
            // 255 keeps the bitmap from being drawn translucent.
            paint.setAlpha(MAX_ALPHA);
            canvas.drawBitmap(frameBitmap, null, new Rect(left, top, right, bottom), paint);
        } else {
            // 取景框四个角的角标
            paint.setColor(0xff0073c8);

            // Each corner is two bars 5 pixels thick and 40 long; the right and bottom bars reach
            // right + 1 and bottom + 1 to meet the same inclusive edge the mask starts after.
            canvas.drawRect(left, top, left + 5, top + 40, paint);
            canvas.drawRect(left, top, left + 40, top + 5, paint);

            canvas.drawRect(right - 5, top, right + 1, top + 40, paint);
            canvas.drawRect(right - 40, top, right, top + 5, paint);

            canvas.drawRect(left, bottom - 39, left + 5, bottom + 1, paint);
            canvas.drawRect(left, bottom - 5, left + 40, bottom + 1, paint);

            canvas.drawRect(right - 5, bottom - 39, right + 1, bottom + 1, paint);
            canvas.drawRect(right - 40, bottom - 5, right, bottom + 1, paint);
        }
    }

}
