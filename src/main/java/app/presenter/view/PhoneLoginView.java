/*
 * Declares the single view callback, which receives a SessionEvent2.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.SessionEvent2;

public interface PhoneLoginView extends PresenterView {
    void phoneLogin(SessionEvent2 event);
}
