package com.kingja.loadsir.callback;

/**
 * Stand-in for LoadSir's page state (com.kingja.loadsir, not served): a state is a layout shown in
 * place of a page's content.
 */
public abstract class Callback {
    protected abstract int onCreateView();
}
