/*
 * Declares the single view callback, which receives a ConfigEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.ConfigEvent;

public interface ShowView extends PresenterView {

    void show(ConfigEvent event);
}
