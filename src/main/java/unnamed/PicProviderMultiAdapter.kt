package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A grid of document photos (paths or URLs) with delete buttons; an empty entry is the add
 * button. Child clicks: flAdd, ivDelete, ivPic.
 */
class PicProviderMultiAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.mine_item_pic) {

    init {
        addChildClickViewIds(R.id.flAdd, R.id.ivDelete, R.id.ivPic)
    }

    override fun getItemViewType(position: Int): Int = if (getItem(position).isEmpty()) ADD else PICTURE

    override fun getLayoutId(viewType: Int): Int = if (viewType == ADD) R.layout.mine_item_pic_add else R.layout.mine_item_pic

    override fun convert(holder: BaseViewHolder, item: String) {
        if (item.isNotEmpty()) {
            ImageLoader.load(item, holder.getView(R.id.ivPic))
        }
    }

    companion object {
        const val ADD = 0
        const val PICTURE = 1
    }
}
