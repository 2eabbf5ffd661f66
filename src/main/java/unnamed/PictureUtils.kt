/*
 * Records block's drawing into this Picture, ending recording even when block throws, and returns
 * the Picture.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Picture

// Picture扩展
inline fun Picture.record(width: Int, height: Int, block: (Canvas) -> Unit) = apply {
    val canvas = beginRecording(width, height)
    try {
        block(canvas)
    } finally {
        endRecording()
    }
}
