/*
 * Declares the single view callback, which receives a ReloadEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.ReloadEvent;

public interface ReadView extends PresenterView {
    void onReaded(ReloadEvent event);
}
