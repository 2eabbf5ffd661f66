package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * One kind of row of a list with several kinds: its view type, its layout and how it binds an item.
 */
abstract class BaseListItemProvider<T> {
    abstract fun getItemViewType(): Int

    abstract fun getLayoutId(): Int

    abstract fun convert(helper: BaseViewHolder, item: T)
}
