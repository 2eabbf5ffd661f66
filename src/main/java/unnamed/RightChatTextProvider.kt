/*
 * Puts a text message into the row's tvMessage, then calls the owning PatientDoctorChatAdapter's
 * convert on the same row.
 */
package unnamed

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galtarel.common.entity.ChatDTO

/** The doctor's text (view type 3). */
class RightChatTextProvider : BaseItemProvider<ChatDTO>() {
    override val layoutId get() = R.layout.chat_item_right_chat_text

    override val itemViewType get() = 3

    override fun convert(helper: BaseViewHolder, item: ChatDTO) {
        // The getAdapter cast below throws if this provider sits in any other adapter type.
        helper.setText(R.id.tvMessage, item.message)
        (getAdapter() as PatientDoctorChatAdapter).convert(helper, item)
    }
}
