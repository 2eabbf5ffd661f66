/*
 * Writes a conclusion message's two summary texts into its row, then passes the same holder and
 * item to the owning PatientDoctorChatAdapter's convert.
 */
package unnamed

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galtarel.common.entity.ChatDTO

/** The doctor's visit conclusion, message type 4 (view type 5): condition and suggestions. */
class RightChatDiseaseProvider : BaseItemProvider<ChatDTO>() {
    override val layoutId get() = R.layout.chat_item_right_chat_disease

    /**
     * The multi-type adapter picks this provider for items whose type it reports as 5.
     */
    override val itemViewType get() = 5

    override fun convert(helper: BaseViewHolder, item: ChatDTO) {
        helper.setText(R.id.tvSummaryCondition, item.summaryCondition)
        // Throws ClassCastException if this provider is registered with another adapter type.
        helper.setText(R.id.tvSummarySuggestions, item.summarySuggestions)
        (getAdapter() as PatientDoctorChatAdapter).convert(helper, item)
    }
}
