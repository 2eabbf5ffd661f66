package unnamed

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galtarel.common.entity.ChatDTO

/**
 * The consultation's notices (view type 6): the order's course (type 5 ended, type 7 withdrawn)
 * and any other message the chat has no row for, by its text.
 */
class ChatSystemProvider : BaseItemProvider<ChatDTO>() {
    override val layoutId get() = R.layout.chat_item_chat_system

    override val itemViewType get() = 6

    override fun convert(helper: BaseViewHolder, item: ChatDTO) {
        helper.setText(R.id.tvSystem, when (item.messageType) {
            5 -> context.getString(R.string.chat_consultation_ended)
            7 -> context.getString(R.string.chat_consultation_withdrawn)
            else -> item.message ?: item.promptTitleDTOList?.joinToString("\n") { it.title }
        })
        (getAdapter() as PatientDoctorChatAdapter).convert(helper, item)
    }
}
