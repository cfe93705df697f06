/*
 * Declares the single view callback, which receives a SimpleEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.SimpleEvent;

public interface RefundView extends PresenterView {
    void onRefundCallBack(SimpleEvent event);
}
