/*
 * A single task whose result object is handed back to the presenter that ran it.
 */
package com.zallenia.reee.mvp.interactor;

/**
 * One unit of work a presenter runs off the main thread; what invoke returns is posted back to
 * the presenter's onEvent methods.
 */
public interface Interactor {

    Object invoke();
}
