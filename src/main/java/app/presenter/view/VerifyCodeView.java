/*
 * Declares the single view callback, which receives a SessionKeyEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.SessionKeyEvent;

public interface VerifyCodeView extends PresenterView {
    void verifyCode(SessionKeyEvent event);
}
