package unnamed

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.ImageLoader as AsyncImageLoader
import unnamed.R as MineResources

class MinePicItemProvider : BaseListItemProvider<String>() {

    override fun getLayoutId(): Int = MineResources.layout.mine_item_pic

    override fun convert(helper: BaseViewHolder, item: String) {
        AsyncImageLoader.load(item, helper.getView<ImageView>(MineResources.id.ivPic))
    }

    /**
     * View type 1 must not be shared by another provider in the same adapter.
     */
    override fun getItemViewType(): Int = 1
}
