package com.galtarel.base.model;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * A model's listeners, held weakly so a model never keeps a closed screen alive, and the main
 * thread's handler that results are handed over on.
 */
public abstract class SuperBaseModel<T> {
    protected final Handler mUiHandler = new Handler(Looper.getMainLooper());
    protected final ConcurrentLinkedDeque<WeakReference<IModelListener>> mWeakReferenceDeque =
            new ConcurrentLinkedDeque<>();

    /** Adds a listener, told of every later result until it is collected. */
    public void register(IModelListener listener) {
        mWeakReferenceDeque.add(new WeakReference<>(listener));
    }

    public abstract void notifyCacheData(T data);
}
