package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The rows of the bottom picker: one text each.
 */
class BottomSelectAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.common_item_bottom_select) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvContent, item)
    }
}
