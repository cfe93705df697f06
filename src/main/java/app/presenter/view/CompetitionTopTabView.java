/*
 * Presenter view whose single callback receives the competition top tabs as a TopTabEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.TopTabEvent;

public interface CompetitionTopTabView extends PresenterView {
    public void getCompetitionTopTabCallBack(TopTabEvent topTabEvent);
}
