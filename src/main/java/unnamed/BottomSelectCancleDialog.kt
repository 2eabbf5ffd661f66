/*
 * Builds a dialog pinned to the bottom of the screen that shows a title and a list of strings. The
 * Builder's setters chain and fill the title and the list adapter. Tapping a row hands that row's
 * string to the stored callback and then dismisses, while either cancel view dismisses without
 * calling back.
 */
package unnamed

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtarel.common.views.click.CImageView
import com.galtarel.common.views.click.CTextView

class BottomSelectCancleDialog {
    class Builder(activity: FragmentActivity) : BaseDialog.Builder<Builder>(activity) {
        private var mCallBack: SelectCallBack? = null
        private val tvCancle by lazy { findViewById(R.id.tvCancle) as CTextView }
        private val civCancle by lazy { findViewById(R.id.civCancle) as CImageView }
        private val tvTitle by lazy { findViewById(R.id.tvTitle) as TextView }
        private val rvContent by lazy { findViewById(R.id.rvContent) as RecyclerView }
        private val adapter by lazy { BottomSelectAdapter() }

        init {
            // Must run before the first read of any lazy view below, since each view is looked up
            // in this content view.
            setContentView(R.layout.common_dialog_bottom_select_cancle)
            setPosition(BaseDialog.DialogPosition.BOTTOM)
            rvContent.layoutManager = LinearLayoutManager(activity)
            tvCancle.onClick { dismiss() }
            civCancle.onClick { dismiss() }
            rvContent.adapter = adapter
            // The callback is read at click time, so setCallBack may come after construction; with
            // none set, a tap only dismisses.
            adapter.setOnItemClickListener { _, _, position ->
                mCallBack?.onSelect(adapter.getItem(position))
                dismiss()
            }
        }

        fun setTitle(title: String): Builder {
            tvTitle.text = title
            return this
        }

        fun setData(datas: MutableList<String>): Builder {
            adapter.setNewData(datas)
            return this
        }

        fun setCallBack(callBack: SelectCallBack): Builder {
            this.mCallBack = callBack
            return this
        }

        fun setDefaultText(data: String): Builder {
            // Appends one entry after any list already given to setData.
            adapter.addData(data)
            return this
        }
    }

    interface SelectCallBack {
        fun onSelect(data: String)
    }
}
