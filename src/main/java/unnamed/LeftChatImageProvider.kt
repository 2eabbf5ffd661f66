package unnamed

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galtarel.common.entity.ChatDTO

/** The patient's picture (view type 7); a tap on it is a child click of leftCivPhoto. */
class LeftChatImageProvider : BaseItemProvider<ChatDTO>() {
    override val layoutId get() = R.layout.chat_item_left_chat_image

    override val itemViewType get() = 7

    override fun convert(helper: BaseViewHolder, item: ChatDTO) {
        ImageLoader.load("", helper.getView(R.id.ivHead), R.mipmap.theme_patient_head)
        ImageLoader.load(item.imageUrl, helper.getView(R.id.leftCivPhoto))
        (getAdapter() as PatientDoctorChatAdapter).convert(helper, item)
    }
}
