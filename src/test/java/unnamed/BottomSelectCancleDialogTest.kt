/*
 * Robolectric tests drive BottomSelectCancleDialog through its Builder inside a bare
 * FragmentActivity, then find its title, list and cancel views by id. The callback stores the
 * picked item in a field, and JUnit gives each test a fresh instance, so the field starts null
 * every time.
 */
package unnamed

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The bottom picker lists its items under its title and hands back the one picked. */
@RunWith(RobolectricTestRunner::class)
class BottomSelectCancleDialogTest {
    /**
     * Stays null unless onSelect runs.
     */
    private var picked: String? = null

    private fun show(): BaseDialog {
        // setup() takes the activity through create, start and resume, so the dialog has a live
        // window to attach to.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = BottomSelectCancleDialog.Builder(activity)
            .setTitle("性别")
            .setData(mutableListOf("男", "女"))
            .setDefaultText("保密")
            .setCallBack(object : BottomSelectCancleDialog.SelectCallBack {
                override fun onSelect(data: String) {
                    picked = data
                }
            })
            .show()
        // Runs the work posted to the main looper so the list lays out its rows before the test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun handsBackTheItemPickedAndCloses() {
        val dialog = show()
        assertEquals("性别", dialog.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        val rows = dialog.findViewById<RecyclerView>(R.id.rvContent)!!
        // The default text is expected as an extra last row after the data items.
        assertEquals(listOf("男", "女", "保密"), (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() })
        // Row 1 holds "女"; one click must both report it and dismiss the dialog.
        rows.getChildAt(1).performClick()
        assertEquals("女", picked)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun cancelClosesWithoutAPick() {
        val dialog = show()
        dialog.findViewById<TextView>(R.id.tvCancle)!!.performClick()
        assertFalse(dialog.isShowing)
        assertNull(picked)
    }
}
