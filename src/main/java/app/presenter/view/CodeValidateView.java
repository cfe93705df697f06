/*
 * Declares the single view callback, which receives a StorageEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.StorageEvent;

public interface CodeValidateView extends PresenterView {
    void onCodeValidate(StorageEvent event);
}
