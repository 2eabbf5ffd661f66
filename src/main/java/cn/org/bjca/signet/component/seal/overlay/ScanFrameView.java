/*
 * Draws a scanning overlay: a translucent dark mask over the screen except a frame near the top,
 * plus short blue L-shaped brackets at the frame's four corners. The frame's size comes from the
 * display dimensions, read again on each draw, not from the view's own bounds.
 */
package cn.org.bjca.signet.component.seal.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

@SuppressLint("DrawAllocation")
public class ScanFrameView extends AppCompatImageView {

    public Paint paint;
    public Paint maskPaint;
    public Context context;

    public ScanFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        // These colours are ARGB: the stroke is opaque blue, and the mask is black at alpha 0x66,
        // about 40% opacity.
        paint.setColor(0xff008ce6);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);


        maskPaint = new Paint();
        maskPaint.setColor(0x66000000);
        this.context = context;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        // The frame is 60% of the screen width, centred, with a fixed width-to-height ratio of
        // 1.945; on a 1080x1920 display, left=216, right=864, top=288 and
        // bottom=(int)(648/1.945)+288=333+288=621.
        int left = (int) (width * 0.2);
        int right = (int) (width * 0.8);
        int top = (int) (height * 0.15);
        int bottom = (int) (width * 0.6 / 1.945) + top;
        Rect r = new Rect(left, top, right, bottom);
        // Four rectangles cover the area above the frame, the strips to its left and right, and
        // the area below it, so only the frame stays clear.
        canvas.drawRect(0, 0, width, top, maskPaint);
        canvas.drawRect(0, top, left, height, maskPaint);
        canvas.drawRect(right, top, width, height, maskPaint);
        canvas.drawRect(left, bottom, right, height, maskPaint);

        // Each corner gets two bars, 2 by 50 pixels, forming an L along the frame's edges.
        canvas.drawRect(r.left, r.top, r.left + 2, r.top + 50, paint);
        canvas.drawRect(r.left, r.top, r.left + 50, r.top + 2, paint);
        canvas.drawRect(r.right - 2, r.top, r.right, r.top + 50, paint);
        canvas.drawRect(r.right - 50, r.top, r.right, r.top + 2, paint);
        canvas.drawRect(r.left, r.bottom - 50, r.left + 2, r.bottom, paint);
        canvas.drawRect(r.left, r.bottom - 2, r.left + 50, r.bottom, paint);
        canvas.drawRect(r.right - 2, r.bottom - 50, r.right, r.bottom, paint);
        canvas.drawRect(r.right - 50, r.bottom - 2, r.right, r.bottom, paint);
    }
}
