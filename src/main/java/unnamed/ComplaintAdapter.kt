package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galtarel.chat.entity.response.ComplaintDTO

/** The complaints a doctor can file, one a row. */
class ComplaintAdapter : BaseQuickAdapter<ComplaintDTO, BaseViewHolder>(R.layout.chat_item_complaint) {
    override fun convert(holder: BaseViewHolder, item: ComplaintDTO) {
        holder.setText(R.id.tvComplaint, item.complaint)
    }
}
