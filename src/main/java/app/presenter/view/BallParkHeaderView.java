/*
 * Declares the single view callback, which receives a ResponseEventE.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.ResponseEventE;

public interface BallParkHeaderView extends PresenterView {
	void onBallParkHeaderLoaded(ResponseEventE event);
}
