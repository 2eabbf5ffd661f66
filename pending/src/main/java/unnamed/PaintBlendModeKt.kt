package unnamed

import android.graphics.Paint

/**
 * Passes a null mode straight to PaintBlending and returns its Boolean result.
 */
fun Paint.setBlendMode(blendMode: PaintBlendMode?): Boolean =
    PaintBlending.setBlendMode(this, blendMode)
