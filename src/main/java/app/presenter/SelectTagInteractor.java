/*
 * Searches tags by keyword via selectTag and returns the result as a TagListStringEvent.
 */
package app.presenter;

import app.event.TagListStringEvent;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class SelectTagInteractor implements Interactor {

    private final String keyword;
    private final TagPresenter presenter;

    public SelectTagInteractor(TagPresenter presenter, String keyword) {
        this.presenter=presenter;
        this.keyword=keyword;
    }

    @Override
    public Object invoke() {
        Response response = AppModule.getInstance().getHttps().selectTag(keyword);
        // A missing data block yields a null tag list instead of an exception; header must still
        // be present.
        return new TagListStringEvent(response.header.ret, response.header.msg,
                response.data == null ? null : response.data.tags);
    }
}
