package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.List;

/**
 * Pages a list into an adapter that loads more at its end: page 1 replaces the rows, later pages
 * are added, and a page shorter than its size ends the loading.
 */
public final class LoadMoreHelper {
    private LoadMoreHelper() {
    }

    public static void setLoadMoreListener(BaseQuickAdapter<?, ?> adapter, OnLoadMoreListener listener) {
        adapter.getLoadMoreModule().setOnLoadMoreListener(listener);
    }

    public static void setOnLoadMoreListener(BaseQuickAdapter<?, ?> adapter, OnLoadMoreListener listener) {
        setLoadMoreListener(adapter, listener);
    }

    public static <T> void setData(BaseQuickAdapter<T, ?> adapter, List<T> page, int pageNumber, int pageSize) {
        int size = page == null ? 0 : page.size();
        if (pageNumber == 1) {
            adapter.setList(page);
        } else if (size > 0) {
            adapter.addData(page);
        }
        if (size < pageSize) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    public static <T> void loadData(BaseQuickAdapter<T, ?> adapter, List<T> page, int pageNumber, int pageSize) {
        setData(adapter, page, pageNumber, pageSize);
    }
}
