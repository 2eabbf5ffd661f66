package unnamed

import android.graphics.Paint
import androidx.core.graphics.BlendModeCompat as PaintBlendMode
import androidx.core.graphics.PaintCompat as PaintBlending

/**
 * Passes a null mode straight to PaintBlending and returns its Boolean result.
 */
fun Paint.setBlendMode(blendMode: PaintBlendMode?): Boolean =
    PaintBlending.setBlendMode(this, blendMode)
