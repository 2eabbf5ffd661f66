package com.chad.library.adapter.base.module;

/** Part of the BaseRecyclerViewAdapterHelper stand-in: an adapter that implements this fetches earlier items at its top. */
public interface UpFetchModule {
}
