/*
 * Declares the single view callback, which receives a FeedbackEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.FeedbackEvent;

public interface FeedbackListView extends PresenterView {
    void onFeedBackListLoaded(FeedbackEvent event);
}
