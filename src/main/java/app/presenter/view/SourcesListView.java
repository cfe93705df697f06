/*
 * Declares the single view callback, which receives a CourtSourcesEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.CourtSourcesEvent;

public interface SourcesListView extends PresenterView {
    void onGetSourcesList(CourtSourcesEvent event);
}
