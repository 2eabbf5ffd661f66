package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galtarel.chat.entity.response.DrugDTO

/**
 * Drugs to choose from, page by page: a drug already on the prescription shows "added" (which
 * removes it) in place of "add".
 */
class PrescriptionAdapter : BaseQuickAdapter<DrugDTO, BaseViewHolder>(R.layout.chat_item_prescription), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: DrugDTO) {
        val added = PrescriptionManager.getInstance().getDrug(item) != null
        holder.setText(R.id.tvDrugName, item.drugName)
            .setText(R.id.tvSpecification, item.specifications ?: "")
            .setText(R.id.tvManufacturer, item.manufacturer ?: "")
            .setGone(R.id.tvAddPrescription, added)
            .setGone(R.id.tvhasAddPrescription, !added)
    }
}
