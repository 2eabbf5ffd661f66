package unnamed

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galtarel.common.entity.ChatDTO

/**
 * An electronic prescription, message type 3 (view type 4), with its state (1..4); a tap on it is
 * a child click of clPrescriptionMessage.
 */
class LeftChatPrescriptionProvider : BaseItemProvider<ChatDTO>() {
    override val layoutId get() = R.layout.chat_item_left_chat_prescription

    override val itemViewType get() = 4

    override fun convert(helper: BaseViewHolder, item: ChatDTO) {
        val states = context.resources.getStringArray(R.array.chat_prescription_states)
        helper.setText(R.id.tvPrescriptionState, states.getOrElse(item.prescriptionState) { "" })
        helper.setText(R.id.tvDiseaseName, item.diseaseName)
        (getAdapter() as PatientDoctorChatAdapter).convert(helper, item)
    }
}
