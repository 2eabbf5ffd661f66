package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Pages fetched upward (older items first in a page): page 1 fills the adapter, later pages go
 * above what it holds; a short page is the last one, and the up-fetch ends.
 */
object AdapterUtils {
    @JvmStatic
    fun <T> addPageData(adapter: BaseQuickAdapter<T, *>, list: MutableList<T>, page: Int, size: Int) {
        if (page == 1) {
            adapter.setList(list)
        } else {
            adapter.addData(0, list)
        }
        adapter.upFetchModule?.isUpFetching = false
        adapter.upFetchModule?.isUpFetchEnable = list.size >= size
    }
}
