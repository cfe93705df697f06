/*
 * Presenter view whose single callback, showSave, receives an IdEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.IdEvent;

public interface SaveView extends PresenterView {
    void showSave(IdEvent event);
}
