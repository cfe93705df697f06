/*
 * Declares the single view callback, which receives a TokenSessionEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.TokenSessionEvent;

public interface OldAccountView extends PresenterView {

    void oldAccount(TokenSessionEvent event);
}
