package com.galtarel.base.model;

/**
 * Told on the main thread what a model loaded, or why it failed.
 */
public interface IModelListener<T> {

    void onLoadFinish(BaseModel model, T data);

    void onLoadFail(BaseModel model, String prompt);
}
