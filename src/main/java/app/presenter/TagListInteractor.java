/*
 * Loads the full tag list via getTagList and returns it as a TagListStringEvent, with a null list
 * when the reply has no data block.
 */
package app.presenter;

import app.event.TagListStringEvent;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class TagListInteractor implements Interactor {
    private final TagPresenter presenter;

    public TagListInteractor(TagPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public Object invoke() {
        Response response = AppModule.getInstance().getHttps().getTagList();
        return new TagListStringEvent(response.header.ret, response.header.msg,
                response.data == null ? null : response.data.tags);
    }
}
