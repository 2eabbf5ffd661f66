package com.galtarel.base.model;

import java.lang.ref.WeakReference;

/**
 * @Description: 通用Model
 */
public abstract class BaseModel<T> extends SuperBaseModel<T> {

    /**
     * Posts delivery to mUiHandler with zero delay, so listeners are called later on that
     * handler's thread and never inside this call.
     */
    public void loadSuccess(final T data) {
        synchronized (this) {
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // References whose listener has been collected return null, so instanceof is
                    // false and they are skipped.
                    for (WeakReference weakReference : mWeakReferenceDeque) {
                        if (weakReference.get() instanceof IModelListener) {
                            IModelListener listener = (IModelListener) weakReference.get();
                            // get() is called again here, and the listener may be cleared between
                            // the two calls, so the result is checked again.
                            if (listener != null) {
                                listener.onLoadFinish(BaseModel.this, data);
                            }
                        }
                    }
                }
            }, 0);
        }
    }

    @Override
    public void notifyCacheData(T data) {
        // Cached data reaches listeners the same way as freshly loaded data.
        loadSuccess(data);
    }

    /**
     * Mirrors loadSuccess: posts to mUiHandler and calls onLoadFail on each listener that is still
     * alive.
     */
    public void loadFail(final String errorMsg) {
        synchronized (this) {
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference weakReference : mWeakReferenceDeque) {
                        if (weakReference.get() instanceof IModelListener) {
                            IModelListener listener = (IModelListener) weakReference.get();
                            if (listener != null) {
                                listener.onLoadFail(BaseModel.this, errorMsg);
                            }
                        }
                    }
                }
            }, 0);
        }
    }
}
