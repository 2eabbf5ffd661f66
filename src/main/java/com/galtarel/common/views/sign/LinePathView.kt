/*
 * Collects touch points into one Path, smoothed with quadratic curves, and onDraw paints it with
 * the single shared Paint. The touched flag and SignCallBack report when the first stroke begins
 * and when clear() wipes everything. save() renders the same path and paint into a fresh bitmap
 * and can crop it to the strokes.
 */
package com.galtarel.common.views.sign

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.io.FileOutputStream
import java.io.IOException

/**
 * A signature pad: the finger draws strokes, save() writes them to a PNG.
 */
class LinePathView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * signStatus(true) comes once, at the first move after a clear; signStatus(false) comes on
     * each clear.
     */
    interface SignCallBack {
        fun signStatus(isTouched: Boolean)
    }

    /** Whether anything has been drawn since the last clear. */
    var touched = false
        private set

    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = 10f
        color = Color.BLACK
    }
    private var lastX = 0f
    private var lastY = 0f
    private var callBack: SignCallBack? = null

    fun setCallBack(callBack: SignCallBack) {
        this.callBack = callBack
    }

    fun setPaintWidth(width: Int) {
        paint.strokeWidth = width.toFloat()
    }

    fun setPenColor(color: Int) {
        paint.color = color
    }

    fun clear() {
        path.reset()
        touched = false
        callBack?.signStatus(false)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
            MotionEvent.ACTION_MOVE -> {
                // The previous point is the control point and the curve ends halfway to the new
                // one. From (100,100) to (120,110), the curve ends at (110,105).
                path.quadTo(lastX, lastY, (event.x + lastX) / 2, (event.y + lastY) / 2)
                // A tap with no move adds only a moveTo, so it draws nothing and leaves touched
                // false.
                if (!touched) {
                    touched = true
                    callBack?.signStatus(true)
                }
            }
        }
        // Updated after every event, so ACTION_DOWN seeds the first control point of the stroke.
        lastX = event.x
        lastY = event.y
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    /**
     * Writes the strokes as a PNG on a transparent ground; with clearBlank the picture is cut to
     * the strokes plus blank pixels round them.
     */
    @Throws(IOException::class)
    fun save(path: String, clearBlank: Boolean, blank: Int) {
        // Bitmap.createBitmap rejects a size of 0, which width and height have before layout.
        var bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawPath(this.path, paint)
        if (clearBlank && touched) {
            val bounds = RectF()
            this.path.computeBounds(bounds, true)
            // With bounds.left 50, a 10 px stroke and blank 20, the crop starts at x 20; below 0
            // it is held at 0.
            val left = (bounds.left - paint.strokeWidth - blank).toInt().coerceIn(0, bitmap.width - 1)
            val top = (bounds.top - paint.strokeWidth - blank).toInt().coerceIn(0, bitmap.height - 1)
            // Holding right at left + 1 or more keeps the cropped width at least 1 px, and the
            // same holds for height.
            val right = (bounds.right + paint.strokeWidth + blank).toInt().coerceIn(left + 1, bitmap.width)
            val bottom = (bounds.bottom + paint.strokeWidth + blank).toInt().coerceIn(top + 1, bitmap.height)
            bitmap = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top)
        }
        // PNG is lossless, so the quality value has no effect; use closes the stream even when
        // compress throws.
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
