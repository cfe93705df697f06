/*
 * Declares the single view callback, which receives a TokenRefreshEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.TokenRefreshEvent;

public interface PasswordFoundView extends PresenterView {
    void onPwdFound(TokenRefreshEvent event);
}
