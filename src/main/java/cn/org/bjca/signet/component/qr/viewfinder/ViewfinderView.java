/*
 * Draws the scan overlay: a mask over the whole view except one rectangle, and short bars on the
 * rectangle's four corners. The rectangle comes from the display size read once in the
 * constructor, not from the view's own size, so it lines up with the screen only when the view
 * covers it. A non-null frameBitmap makes onDraw paint a darker mask, draw the bitmap scaled into
 * the rectangle and leave out the corners. clearResultBitmap brings the scanning look back.
 */
package cn.org.bjca.signet.component.qr.viewfinder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

/**
 * 扫码取景框：框外半透明遮罩，框角蓝色角标（框位置同证件取景框：宽 10%-90%，高 25%-55%）
 */
public final class ViewfinderView extends View {

    /**
     * Shared by every draw step, so each step sets its own color or alpha before drawing.
     */
    public final Paint paint = new Paint();
    public final int defaultMaskColor = 0x66000000;
    public final int resultMaskColor = 0xb0000000;

    /** While set, it fills the frame, the mask is darker and the corners are left out. */
    public Bitmap frameBitmap;

    /**
     * Final and read once from the default display, so a later rotation or resize does not move
     * the frame.
     */
    public final int screenWidth;
    public final int screenHeight;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = manager.getDefaultDisplay().getWidth();
        screenHeight = manager.getDefaultDisplay().getHeight();
    }

    /**
     * The invalidate makes the next onDraw use the lighter mask and the corner bars again.
     */
    public void clearResultBitmap() {
        frameBitmap = null;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Example: on a 1080×1920 screen the frame is left 108, top 480, right 972, bottom 1056.
        int left = (int) (screenWidth * 0.1);
        int top = (int) (screenHeight * 0.25);
        int right = (int) (screenWidth * 0.9);
        int bottom = (int) (screenHeight * 0.55);
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        paint.setColor(frameBitmap != null ? resultMaskColor : defaultMaskColor);
        // Four bands cover the area above, left of, right of and below the frame. The side bands
        // start at right+1 and the bottom band at bottom+1 because Canvas rectangles leave out
        // their right and bottom edges, so the frame's last column and row stay unmasked.
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, bottom + 1, paint);
        canvas.drawRect(right + 1, top, width, bottom + 1, paint);
        canvas.drawRect(0, bottom + 1, width, height, paint);

        if (frameBitmap != null) {
            // Sets the paint fully opaque again after the translucent mask color, so the bitmap is
            // not drawn faded.
            paint.setAlpha(255);
            // A null source rectangle uses the whole bitmap. The return skips the corner bars.
            canvas.drawBitmap(frameBitmap, null, new Rect(left, top, right, bottom), paint);
            return;
        }
        paint.setColor(0xff0073c8);
        // Each corner is two bars, 5 px thick and 40 px long. The right and bottom bars reach
        // right+1 or bottom+1 so they cover the frame's edge pixels.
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
