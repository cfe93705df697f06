/*
 * Declares the single view callback, which receives a VersionEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.VersionEvent;

public interface VersionView extends PresenterView {

    void onVersionFind(VersionEvent event);
}
