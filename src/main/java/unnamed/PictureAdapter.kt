package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The pictures of a patient's case message; a tap on one is a child click of ivPicture.
 */
class PictureAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.chat_item_picture) {
    init {
        addChildClickViewIds(R.id.ivPicture)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        ImageLoader.load(item, holder.getView(R.id.ivPicture))
    }
}
