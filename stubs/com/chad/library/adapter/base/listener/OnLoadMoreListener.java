package com.chad.library.adapter.base.listener;

/** Part of the BaseRecyclerViewAdapterHelper stand-in: asked for the next page. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
