package unnamed

import android.graphics.Paint
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.PaintCompat

/**
 * Passes a null mode straight to PaintCompat and returns its Boolean result.
 */
fun Paint.setBlendMode(blendMode: BlendModeCompat?): Boolean =
    PaintCompat.setBlendMode(this, blendMode)
