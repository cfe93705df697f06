/*
 * Declares the single view callback, which receives a PollingResult.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.PollingResult;

public interface PollingView extends PresenterView {

    void getPolling(PollingResult event);
}
