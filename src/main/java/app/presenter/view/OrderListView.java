/*
 * Declares the single view callback, which also receives a PayDownResultEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.PayDownResultEvent;

public interface OrderListView extends PresenterView {
    void orderList(PayDownResultEvent event);
}
