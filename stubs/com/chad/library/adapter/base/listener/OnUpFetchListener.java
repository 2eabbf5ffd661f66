package com.chad.library.adapter.base.listener;

/** Part of the BaseRecyclerViewAdapterHelper stand-in: asked for the earlier items. */
public interface OnUpFetchListener {
    void onUpFetch();
}
