/*
 * Runs either a tag search or a paged user search for a key and forwards each result as a
 * TagUserEvent. Each event carries the user list, the tag list and the tag given at construction.
 * That same tag picks what tokenHasBeenRefreshed repeats: "SearchUser" reruns searchUser with the
 * stored key and lastId, "SearchTag" reruns searchTag, and an empty or any other tag does nothing.
 */
package app.presenter;

import android.text.TextUtils;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.TagUserEvent;
import app.presenter.view.SearchView2;

public class TagSearchPresenter extends Presenter<SearchView2> {
    public String key;
    public String lastId;
    public String tag;

    public TagSearchPresenter(SearchView2 view, String tag) {
        super(view);
        this.tag = tag;
    }

    public void onEvent(final TagUserEvent event) {
        this.view.searchCallBack(event);
    }

    public void searchTag(String key) {
        this.key = key;
        super.onExecute(() -> {
                Response response = AppModule.getInstance().getHttpServicePlusHttps().searchTags(key);
                // Expects a non-null body; both lists are read from it as they are.
                return new TagUserEvent(response.code, response.message, response.body.userList, response.body.tagList, tag);
            }
        );
    }

    public void searchUser(String key,String lastId) {
        this.key = key;
        this.lastId=lastId;
        super.onExecute(() -> {
                // The page size is fixed at 30, and lastId is passed through as given.
                Response response = AppModule.getInstance().getHttpServicePlusHttps().searchUsers(key,lastId,30);
                return new TagUserEvent(response.code, response.message, response.body.userList, response.body.tagList, tag );
            }
        );
    }


    @Override
    public void tokenHasBeenRefreshed() {
        if (TextUtils.isEmpty(tag)) return;
        if (tag.equals("SearchUser")) {
            searchUser(key,lastId);
        }

        if (tag.equals("SearchTag")) {
            searchTag(key);
        }
    }
}
