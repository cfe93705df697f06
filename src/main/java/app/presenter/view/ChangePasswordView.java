/*
 * Declares the single view callback, which receives a TokenEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.TokenEvent;

public interface ChangePasswordView extends PresenterView {

    void changePasswordCallBack(TokenEvent event);
}
