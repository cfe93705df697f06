/*
 * Presenter view whose single callback, register, receives a TokenPairEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.TokenPairEvent;

public interface RegisterView extends PresenterView {
    void register(TokenPairEvent event);
}
