/*
 * Declares the single view callback, which receives a SettingsEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.SettingsEvent;

public interface UpdatePasswordView extends PresenterView {

    void updatePasswordView(SettingsEvent event);

}
