/*
 * Presenter view whose single callback receives a loaded UserListEvent2 list.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.UserListEvent2;

public interface ConcernListView extends PresenterView {
    void onConcernListLoaded(UserListEvent2 fansFollowEvent);
}
