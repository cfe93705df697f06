/*
 * Declares the single view callback, which receives an AuthPageEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.AuthPageEvent;

public interface LoginResultView extends PresenterView {
    void login(AuthPageEvent event);
}
