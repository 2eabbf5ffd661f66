package com.galtarel.base.viewmodel;

/**
 * A screen's view model: attached to its screen while the screen lives, so it can tell the screen
 * which state to show.
 */
public interface IMvvmBaseViewModel<V> {

    void attachUi(V view);

    boolean isUiAttach();

    void detachUi();
}
