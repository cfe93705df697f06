/*
 * Submits a user search and forwards each UserListEvent to the view. The last keyword is kept so a
 * token refresh reruns the same search. If no search has run yet, the replay passes a null
 * keyword.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.UserListEvent;
import app.presenter.view.UserSearchView;

public class SearchUserPresenter extends Presenter<UserSearchView> {

    public String keyword;
    public SearchUserPresenter(UserSearchView view) {
        super(view);
    }

    public void onEvent(UserListEvent event) {
        view.onSearchUserLoaded(event);
    }

    public void searchUser(String keyword) {
        this.keyword= keyword;
        super.onExecute(new SearchUserInteractor(this,keyword));
    }

    @Override
    public void tokenHasBeenRefreshed() {

        searchUser(keyword);
    }
}
