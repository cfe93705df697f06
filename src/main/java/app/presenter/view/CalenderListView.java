/*
 * Declares the single view callback, which receives a CurrentDayVideoEvent result.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.CurrentDayVideoEvent;

public interface CalenderListView extends PresenterView {
	void onCalenderListLoaded(CurrentDayVideoEvent event);
}
