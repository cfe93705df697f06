/*
 * Declares the single view callback, which receives a ResponseEventD event.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.ResponseEventD;

public interface BallParkCommentView extends PresenterView {
    void onBallParkCommentLoaded(ResponseEventD event);
}
