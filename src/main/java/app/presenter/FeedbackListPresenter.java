/*
 * Starts a feedback-list load with FeedbackListInteractor and forwards each FeedbackEvent to the
 * view. The request takes no arguments, so a token refresh just calls loadFeedbackList again with
 * no saved state.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.FeedbackEvent;
import app.presenter.view.FeedbackListView;

public class FeedbackListPresenter extends Presenter<FeedbackListView> {

    public FeedbackListPresenter(FeedbackListView view) {
        super(view);
    }

    public void loadFeedbackList() {
        super.onExecute(new FeedbackListInteractor(this));
    }

    public void onEvent(FeedbackEvent event) {
        view.onFeedBackListLoaded(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        loadFeedbackList();
    }
}
