/*
 * Draws its image as an anti-aliased circle with an optional ring around it. Each of the three
 * image setters stores a Bitmap, converting drawables through toBitmap, and calls updateShader.
 * updateShader builds a clamped BitmapShader, derives the ring and image radii from the view size
 * and border width, and has updateShaderMatrix scale the bitmap centre-crop style into the inner
 * square. onDraw then only paints circles with the prepared paints. The superclass constructor can
 * reach the overridden setters before this class's fields exist, so isLaidOut and pendingSetup
 * hold the first updateShader back until the constructor body runs; onSizeChanged reruns it
 * whenever the size changes.
 */
package com.galtarel.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.ResourceIds;

/**
 * 圆形图片
 */
public class CircleImageView extends AppCompatImageView {

    public static final int MODE_UNUSED_FLAG = 1;
    public final RectF imageRect = new RectF();
    public final RectF viewRect = new RectF();
    public final Matrix shaderMatrix = new Matrix();
    public final Paint imagePaint = new Paint();
    public final Paint borderPaint = new Paint();
    public int borderColor = DEFAULT_BORDER_COLOR;
    public int borderWidth = DEFAULT_BORDER_WIDTH;
    public Bitmap sourceBitmap;
    public BitmapShader shader;
    public int bitmapHeight;
    public int bitmapWidth;
    public float imageRadius;
    public float borderRadius;
    /**
     * Only means the constructor body has run, not that layout happened; while false, updateShader
     * just records pendingSetup.
     */
    public boolean isLaidOut;
    public boolean pendingSetup;

    public CircleImageView(final Context context) {
        super(context);
        // Set here rather than in an initialiser because super() has already run: any updateShader
        // it triggered left pendingSetup true, and that call is replayed now that imageRect and
        // the paints exist.
        isLaidOut = true;
        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    public static final int DEFAULT_BORDER_WIDTH = 0;
    public static final int DEFAULT_BORDER_COLOR = Color.BLACK;

    public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    /**
     * Used only for drawables that toBitmap has to rasterise itself.
     */
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_4444;

    /**
     * A BitmapDrawable's own bitmap is returned unchanged; anything else is drawn into a new
     * bitmap of its intrinsic size. A ColorDrawable gets a 1x1 bitmap, which the CLAMP shader
     * stretches over the whole circle. A drawable with no intrinsic size reports -1, so
     * createBitmap throws IllegalArgumentException; that or an OutOfMemoryError yields null, and
     * updateShader then returns without rebuilding the shader.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (null == drawable) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                bitmap =
                    Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            // Bounds match the canvas so the drawable fills the whole bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError | IllegalArgumentException e) {
            return null;
        }
    }

    private void updateShader() {
        if (!isLaidOut) {
            pendingSetup = true;
            return;
        }
        if (null == sourceBitmap) {
            return;
        }
        shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = sourceBitmap.getHeight();
        bitmapWidth = sourceBitmap.getWidth();

        // Before the first layout the size is 0; onSizeChanged calls again with the real size.
        viewRect.set(0F, 0F, getWidth(), getHeight());

        // Example: a 100x100 view with border 10 gives borderRadius 45 and an 80x80 imageRect, so
        // imageRadius is 40; the 10px stroke centred on 45 spans 40 to 50, meeting the image edge
        // and the view edge exactly.
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);

        imageRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);

        imageRadius = Math.min(imageRect.height() / 2, imageRect.width() / 2);

        // Needs bitmapWidth, bitmapHeight and imageRect from the steps above, so it must come
        // after them.
        updateShaderMatrix();
        invalidate();
    }

    /**
     * Compares aspect ratios by cross-multiplying, then scales by the side that fills imageRect
     * and centres the overflow. Example: a 200x100 bitmap in an 80x80 rect: 16000 > 8000, so scale
     * 0.8, the scaled width 160 gives dx -40, and the x translation is (int)(-39.5) + 10 = -29.
     */
    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;
        shaderMatrix.set(null);
        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / bitmapHeight;
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5F;
        } else {
            scale = imageRect.width() / bitmapWidth;
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5F;
        }
        shaderMatrix.setScale(scale, scale);
        // Adding 0.5 before the int cast rounds positive offsets, while negative ones truncate
        // toward zero; borderWidth moves the origin to the imageRect corner.
        shaderMatrix.postTranslate((int) (dx + 0.5F) + borderWidth, (int) (dy + 0.5F) + borderWidth);
        shader.setLocalMatrix(shaderMatrix);
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * Reports CENTER_CROP whatever was requested, matching the only mode the matrix implements.
     */
    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (null == getDrawable()) {
            return;
        }
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);
        // The ring is drawn only for a non-zero border width.
        if (0 != borderWidth) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
        }

    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    /**
     * Colour doesn't change any geometry, so updating the paint and redrawing is enough; an equal
     * value returns without a redraw.
     */
    public void setBorderColor(final int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    /**
     * Width changes both radii and the shader offset, so the full rebuild is needed.
     */
    public void setBorderWidth(final int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        updateShader();
    }

    @Override
    public void setImageBitmap(final Bitmap bm) {
        super.setImageBitmap(bm);
        sourceBitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        super.setImageDrawable(drawable);
        sourceBitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(final int resId) {
        super.setImageResource(resId);
        sourceBitmap = toBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setScaleType(final ScaleType scaleType) {
        // Any other type throws; even CENTER_CROP isn't forwarded here, since the constructor sets
        // it on the superclass directly.
        if (DEFAULT_SCALE_TYPE != scaleType) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    public CircleImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Calls the superclass directly because this class's setScaleType doesn't pass the value
        // on.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        final TypedArray bAttrs =
            context.obtainStyledAttributes(attrs, ResourceIds.StyleableRes.base_CircleImageView, defStyle, 0);
        // Read as a pixel size; without the attributes the border is 0 wide and black.
        borderWidth = bAttrs.getDimensionPixelSize(ResourceIds.StyleableRes.base_CircleImageView_base_border_width, DEFAULT_BORDER_WIDTH);
        borderColor = bAttrs.getColor(ResourceIds.StyleableRes.base_CircleImageView_base_border_color, DEFAULT_BORDER_COLOR);
        bAttrs.recycle();
        isLaidOut = true;
        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }
}
