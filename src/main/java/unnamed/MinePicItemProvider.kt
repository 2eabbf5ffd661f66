/*
 * Binds each String item, used as an image source, into the ImageView ivPic of the mine_item_pic
 * layout and reports view type 1.
 */
package unnamed

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MinePicItemProvider : BaseListItemProvider<String>() {

    override fun getLayoutId(): Int = R.layout.mine_item_pic

    override fun convert(helper: BaseViewHolder, item: String) {
        ImageLoader.load(item, helper.getView<ImageView>(R.id.ivPic))
    }

    override fun getItemViewType(): Int = 1
}
