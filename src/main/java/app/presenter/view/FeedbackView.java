/*
 * Declares the single view callback, which receives a KickEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.KickEvent;

public interface FeedbackView extends PresenterView {
    void onFeedBackSent(KickEvent event);
}
