package com.chad.library.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** Part of the BaseRecyclerViewAdapterHelper stand-in: told which child view of which row was clicked. */
public interface OnItemChildClickListener {
    void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
