/*
 * Declares the single view callback, which receives an AuthForwardEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.AuthForwardEvent;

public interface LoginView extends PresenterView {
    void login(AuthForwardEvent event);
}
