package com.chad.library.adapter.base.module;

import com.chad.library.adapter.base.listener.OnUpFetchListener;

/**
 * Part of the BaseRecyclerViewAdapterHelper stand-in: when the first row is shown and up-fetch is
 * enabled and not already running, asks the listener for the earlier items.
 */
public class BaseUpFetchModule {
    private OnUpFetchListener listener;
    private boolean upFetchEnable;
    private boolean upFetching;

    public void setOnUpFetchListener(OnUpFetchListener listener) {
        this.listener = listener;
    }

    public boolean isUpFetchEnable() {
        return upFetchEnable;
    }

    public void setUpFetchEnable(boolean upFetchEnable) {
        this.upFetchEnable = upFetchEnable;
    }

    public boolean isUpFetching() {
        return upFetching;
    }

    public void setUpFetching(boolean upFetching) {
        this.upFetching = upFetching;
    }

    /** Called by the adapter as it binds the row at position. */
    public void onBind(int position) {
        if (upFetchEnable && !upFetching && listener != null && position == 0) {
            upFetching = true;
            listener.onUpFetch();
        }
    }
}
