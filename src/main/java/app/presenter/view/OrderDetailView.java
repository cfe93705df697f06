/*
 * Declares the single view callback, which receives a PayDownResultEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.PayDownResultEvent;

public interface OrderDetailView extends PresenterView {

     void orderDetail(PayDownResultEvent event);
}
