/*
 * Presenter view whose single callback receives user search results as a UserListEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.UserListEvent;

public interface UserSearchView extends PresenterView {
    void onSearchUserLoaded(UserListEvent userListEvent);
}
