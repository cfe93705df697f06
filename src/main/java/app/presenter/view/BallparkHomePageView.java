/*
 * Declares the single view callback, which receives a ResponseEventF event.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.ResponseEventF;

public interface BallparkHomePageView extends PresenterView {
	void onBallparkHomePageDataLoaded(ResponseEventF event);
}
