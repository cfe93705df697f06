/*
 * Presenter view whose single callback receives the current day video list as a
 * ContentUpdateEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.ContentUpdateEvent;

public interface CurrentDayVideoView extends PresenterView {

    void onCurrentDayVideoListLoaded(ContentUpdateEvent currentDayEvent);
}
