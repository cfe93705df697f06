/*
 * Declares the single view callback, which receives a LocalEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.LocalEvent;

public interface UpdatePhoneView extends PresenterView {

    void updatePhone(LocalEvent event);
}
