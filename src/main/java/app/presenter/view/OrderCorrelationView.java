/*
 * Declares the single view callback, which receives an EmptyEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.EmptyEvent;

public interface OrderCorrelationView extends PresenterView {

    void orderCorrelationView(EmptyEvent event);

}
