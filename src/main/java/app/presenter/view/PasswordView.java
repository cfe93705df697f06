/*
 * Presenter view whose single callback, retrievePassword, receives a DeleteEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.DeleteEvent;

public interface PasswordView extends PresenterView {

    void retrievePassword(DeleteEvent event);
}
