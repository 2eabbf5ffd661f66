package com.chad.library.adapter.base.module;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

/**
 * Part of the BaseRecyclerViewAdapterHelper stand-in: when the last row is shown and loading is
 * enabled, not already running and not at the end, asks the listener for the next page.
 */
public class BaseLoadMoreModule {
    private OnLoadMoreListener listener;
    private boolean enabled = true;
    private boolean loading;
    private boolean end;

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public boolean isEnableLoadMore() {
        return enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadMoreComplete() {
        loading = false;
        end = false;
    }

    public void loadMoreEnd() {
        loading = false;
        end = true;
    }

    public void loadMoreFail() {
        loading = false;
    }

    /** Called by the adapter as it binds the row at position of count rows. */
    public void onBind(int position, int count) {
        if (enabled && !loading && !end && listener != null && position == count - 1) {
            loading = true;
            listener.onLoadMore();
        }
    }
}
