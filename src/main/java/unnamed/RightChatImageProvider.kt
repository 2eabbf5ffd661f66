/*
 * Shows a chat picture from its URL when the item has one, otherwise from its local file path,
 * then passes the row to PatientDoctorChatAdapter's convert.
 */
package unnamed

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galtarel.common.entity.ChatDTO

/** The doctor's picture (view type 9), from the device while it has no URL yet. */
class RightChatImageProvider : BaseItemProvider<ChatDTO>() {
    override val layoutId get() = R.layout.chat_item_right_chat_image

    /**
     * The adapter binds items reported as view type 9 here.
     */
    override val itemViewType get() = 9

    override fun convert(helper: BaseViewHolder, item: ChatDTO) {
        // A non-null imageUrl wins even when imagePath is also set; with neither, loadFile
        // receives null.
        if (item.imageUrl != null) {
            ImageLoader.load(item.imageUrl, helper.getView(R.id.rightCivPhoto))
        } else {
            ImageLoader.loadFile(item.imagePath, helper.getView(R.id.rightCivPhoto))
        }
        (getAdapter() as PatientDoctorChatAdapter).convert(helper, item)
    }
}
