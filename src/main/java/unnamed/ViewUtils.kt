/*
 * Kotlin extensions for view visibility, spaced phone text, EditText content, compound drawables,
 * string maps and keyboard show/hide detection. The ViewUtils object exposes the visibility
 * helpers as static calls.
 */
package unnamed

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView

// View 扩展
fun View.show(flag: Boolean) {
    // False maps to GONE, not INVISIBLE, so the view gives up its layout space.
    if (flag) {
        show()
    } else {
        gone()
    }
}

fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

//扩展函数
fun TextView.setSplitPhone(str: String) {
    val sb = StringBuffer(str)
    // Inserting at 7 before 3 keeps index 7 pointing into the original digits, so "13812345678"
    // becomes "138 1234 5678". A string shorter than 7 characters makes insert throw.
    sb.insert(7, " ")
    sb.insert(3, " ")
    this.text = sb.toString()
}

fun EditText.setViewText(s: String) {
    val editable: Editable = Editable.Factory.getInstance().newEditable(s)
    this.text = editable
}

fun EditText.setViewText(i: Int) {
    val editable: Editable = Editable.Factory.getInstance().newEditable(i.toString())
    this.text = editable
}

fun TextView.setDrawable(flag: Boolean, direction: Int, drawable: Drawable) {
    if (flag) {
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size. Directions 0 to 3 are left, top, right and bottom; any other value leaves
        // the current drawables unchanged.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        when (direction) {
            0 -> this.setCompoundDrawables(drawable, null, null, null)
            1 -> this.setCompoundDrawables(null, drawable, null, null)
            2 -> this.setCompoundDrawables(null, null, drawable, null)
            3 -> this.setCompoundDrawables(null, null, null, drawable)
        }
    } else {
        this.setCompoundDrawables(null, null, null, null)
    }
}


fun objectOf(vararg pair: Pair<String, Any>): Map<String, Any> {
    val map = HashMap<String, Any>()
    // A key repeated later in the arguments overwrites the earlier value.
    pair.forEach { (key, value) ->
        map[key] = value
    }
    return map
}

fun Activity.observeKeyboardChange(onChange: (isShowing: Boolean) -> Unit) {
    val decorView = window.decorView
    val r = Rect()
    var lastVisible = 0
    decorView.viewTreeObserver.addOnGlobalLayoutListener {
        decorView.getWindowVisibleDisplayFrame(r)
        // The first layout pass only records the visible height as the baseline.
        if (lastVisible == 0) {
            lastVisible = r.height()
        } else {
            val diff = lastVisible - r.height()
            // A visible-height change of more than 200 pixels in either direction fires the
            // callback: a shrink reports the keyboard shown, a growth reports it hidden. The
            // baseline moves only when the callback fires, so smaller changes add up against it.
            if (diff > 200) {
                onChange(true)
                lastVisible = r.height()
            } else if (diff < -200) {
                //软键盘被收起来了
                onChange(false)
                lastVisible = r.height()
            }
        }
    }
}

/**
 * The same view helpers for callers that name them through ViewUtils.
 */
object ViewUtils {
    /**
     * show and visible both set VISIBLE; hide and invisible both set INVISIBLE.
     */
    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun visible(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun invisible(view: View) = view.hide()

    @JvmStatic
    fun gone(view: View) = view.gone()
}
