/*
 * Fetches tags for a tag string and a recommend flag and sends the tag list to the view as a
 * TagListEvent. Both arguments are stored so tokenHasBeenRefreshed repeats the same search.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.TagListEvent;
import app.presenter.view.TagSearchView;

public class RecommendTagPresenter extends Presenter<TagSearchView> {
    public String tag;
    public int isRecommend;

    public RecommendTagPresenter(TagSearchView view) {
        super(view);
    }

    public void onEvent(final TagListEvent event) {
        this.view.searchTagCallBack(event);
    }

    public void searchTag(String tag,int recommend) {
        this.tag = tag;
        this.isRecommend=recommend;
        super.onExecute(() -> {
                Response response = AppModule.getInstance().getHttpServicePlusHttps().getTags(tag,recommend);
            // Expects a non-null body; tagList is taken from it as it is.
            return new TagListEvent(response.code, response.message, response.body.tagList);
            }
        );
    }


    @Override
    public void tokenHasBeenRefreshed() {
        searchTag(tag,isRecommend);
    }
}
