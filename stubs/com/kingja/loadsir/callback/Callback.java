package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Stand-in for LoadSir's page state (com.kingja.loadsir, not served): a state is a layout shown in
 * place of a page's content; a tap on it asks the page to reload.
 */
public abstract class Callback {
    protected abstract int onCreateView();

    /** This state's view for one page. */
    public View getRootView(Context context, OnReloadListener onReloadListener) {
        View rootView = LayoutInflater.from(context).inflate(onCreateView(), null);
        rootView.setOnClickListener(v -> {
            if (onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
        return rootView;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
