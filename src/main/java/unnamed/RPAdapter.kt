package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galtarel.chat.entity.response.DrugDTO

/**
 * The drugs of the prescription being written, each with its dosage, amount and the change-usage
 * and delete actions.
 */
class RPAdapter : BaseQuickAdapter<DrugDTO, BaseViewHolder>(R.layout.chat_item_rp) {
    override fun convert(holder: BaseViewHolder, item: DrugDTO) {
        val dose = item.singleDoseCount.toBigDecimal().stripTrailingZeros().toPlainString()
        holder.setText(R.id.tvDrugName, item.drugName)
            .setText(R.id.tvSpecification, item.specifications ?: "")
            .setText(R.id.tvUsage, context.getString(R.string.chat_rp_usage, item.drugUsage, item.frequency, dose, item.unit, item.drugDay))
            .setText(R.id.tvAmount, context.getString(R.string.chat_rp_amount, item.amount, item.packingUnit ?: ""))
    }
}
