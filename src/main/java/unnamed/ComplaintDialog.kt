/*
 * Builds a bottom-anchored dialog that lists complaints vertically; tapping a row passes that
 * row's complaint text to the callback, then dismisses. The click listener reads callBack only at
 * tap time, so setCallBack and bindData may be called in either order.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtarel.chat.entity.response.ComplaintDTO

class ComplaintDialog {

    class Builder(private val activity: FragmentActivity) :
        BaseDialog.Builder<Builder>(activity) {

        private var callBack: ConfirmCallBack? = null
        /**
         * Looked up lazily, so the view is found only after init has set the layout.
         */
        private val rvComplaint by lazy { findViewById<RecyclerView>(R.id.rvComplaint) }

        init {
            setContentView(R.layout.chat_dialog_complaint)
            setPosition(BaseDialog.DialogPosition.BOTTOM)
        }

        fun setCallBack(callBack: ConfirmCallBack): Builder {
            this.callBack = callBack
            return this
        }

        fun bindData(complaints: MutableList<ComplaintDTO>?): Builder {
            val adapter = ComplaintAdapter()
            rvComplaint.layoutManager = LinearLayoutManager(activity)
            rvComplaint.adapter = adapter
            adapter.addData(complaints)
            adapter.setOnItemClickListener { _, _, position ->
                callBack?.onComplaintSelected(adapter.getItem(position).complaint)
                // Runs even when no callback is set.
                dismiss()
            }
            return this
        }
    }

    interface ConfirmCallBack {
        fun onComplaintSelected(complaint: String)
    }
}
