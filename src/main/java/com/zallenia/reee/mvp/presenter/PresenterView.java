/*
 * Empty marker interface for presenter views; it declares no methods.
 */
package com.zallenia.reee.mvp.presenter;

public interface PresenterView {
}
