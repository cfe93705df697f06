/*
 * Fetches tags, either the full list or those matching a keyword, and passes the
 * TagListStringEvent to the view; the stored keyword decides which of the two a token refresh
 * repeats.
 */
package app.presenter;

import android.text.TextUtils;

import app.event.TagListStringEvent;
import app.presenter.view.GetListView;

import com.zallenia.reee.mvp.presenter.Presenter;

public class TagPresenter extends Presenter<GetListView> {

    public String keyword;

    public TagPresenter(GetListView view) {
        super(view);
    }

    public void getTags() {
        // With no stored keyword, null or empty, the full list is loaded; otherwise that search
        // runs again.
        if (TextUtils.isEmpty(keyword)) {
            getTagsList();
        } else {
            selectTag(keyword);
        }
    }

    public void getTagsList() {
        super.onExecute(new TagListInteractor(this));
    }

    @Override
    public void tokenHasBeenRefreshed() {
        getTags();
    }

    public void onEvent(TagListStringEvent event) {
        view.onGetList(event);
    }

    public void selectTag(String keyword) {
        this.keyword = keyword;
        super.onExecute(new SelectTagInteractor(this, keyword));
    }
}
