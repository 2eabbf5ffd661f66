/*
 * Adapter for a list of bank cards that shows each card's name, type, number and holder, and
 * styles the card by its selection flag. convert fills the text and then calls applyCardStyle, so
 * the look always follows the item's current isSelectStatus. clearOtherSelections changes only
 * those model flags, and the new style appears when rows are bound again. getFirstBank reads the
 * adapter's data list without changing it.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galtarel.mine.entity.response.BankInfo

/**
 * 银行卡列表适配器，负责渲染银行卡信息并维护选中样式。
 */
class BankCardAdapter : BaseQuickAdapter<BankInfo, BaseViewHolder>(R.layout.mine_item_bank_info), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: BankInfo) {
        holder.setText(R.id.tvBankName, item.getBankName())
        holder.setText(R.id.tvBankCardType, item.getBankCardType())
        // The raw number passes through formatBankCardNumber before display, so the shown text can
        // differ from what getBankCardNumber returns.
        holder.setText(R.id.tvBankCardNumber, formatBankCardNumber(item.getBankCardNumber()))
        holder.setText(R.id.tvBankCardHolder, item.getBankCardHolder())
        val selectStatus = item.isSelectStatus()
        // Style is applied on every bind so that a recycled view never keeps the colours of the
        // card it showed before.
        applyCardStyle(selectStatus, holder)
    }

    /**
     * 根据选中状态切换银行卡的样式。
     *
     * @param selected 是否处于选中状态
     * @param holder 银行卡 item 的 ViewHolder
     */
    private fun applyCardStyle(selected: Boolean, holder: BaseViewHolder) {
        // Both branches set the background and the same three text colours, which overwrites any
        // earlier state; tvBankCardHolder is not recoloured in either branch.
        if (selected) {
            holder.setBackgroundResource(R.id.clCard, R.drawable.common_shape_gradient_ff7061_fe5262_8)
            holder.setTextColor(R.id.tvBankName, context.resources.getColor(R.color.base_white))
            holder.setTextColor(R.id.tvBankCardType, context.resources.getColor(R.color.base_white))
            holder.setTextColor(R.id.tvBankCardNumber, context.resources.getColor(R.color.base_white))
        } else {
            holder.setBackgroundResource(R.id.clCard, R.drawable.common_shape_gradient_ffe8c3_f2bf71_8)
            holder.setTextColor(R.id.tvBankName, context.resources.getColor(R.color.base_color_a46009))
            holder.setTextColor(R.id.tvBankCardType, context.resources.getColor(R.color.base_color_a46009))
            holder.setTextColor(R.id.tvBankCardNumber, context.resources.getColor(R.color.base_color_a46009))
        }
    }

    /**
     * 取消除指定索引外其他银行卡的选中状态。
     *
     * @param currentIndex 保留选中状态的银行卡索引
     */
    private fun clearOtherSelections(currentIndex: Int) {
        // Walks indices, not items, so the item at currentIndex keeps whatever flag it already had
        // rather than being set to true.
        for (i in 0 until this.data.size) {
            if (currentIndex != i) {
                data[i].isSelectStatus = false
            }
        }
    }

    /**
     * 获取列表中的第一张银行卡。
     *
     * @return 第一张银行卡信息；如果集合为空返回 null
     */
    fun getFirstBank(): BankInfo? {
        // Returns inside the first iteration, so this yields data[0] when the list is non-empty
        // and null when it is empty.
        for (item in data) {
            return item
        }
        return null
    }
}
