/*
 * Declares the single view callback, which receives a SessionTokenEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.SessionTokenEvent;

public interface PhoneRegisterView extends PresenterView {
    void phoneRegister(SessionTokenEvent event);
}
