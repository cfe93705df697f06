/*
 * Declares the single view callback, which receives a MatchEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.MatchEvent;

public interface MatchPlayVideoListView extends PresenterView {
    void onMatchPlayVideoList(MatchEvent event);
}
