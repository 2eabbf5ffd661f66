package com.chad.library.adapter.base.module;

/** Part of the BaseRecyclerViewAdapterHelper stand-in: an adapter that implements this loads more at its end. */
public interface LoadMoreModule {
}
