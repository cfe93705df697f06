/*
 * Declares the single view callback, which receives a WelcomeEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.WelcomeEvent;

public interface LogoutView extends PresenterView {

    void logoutResult(WelcomeEvent event);

}
