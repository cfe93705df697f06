/*
 * Sends an add-to-collection request for one post id and turns the reply into a TagResultEvent
 * carrying the presenter's current tag, which AddCollection sets to 1 before building this
 * interactor, so the view can tell an add result from a remove result.
 */
package app.presenter;

import app.event.TagResultEvent;
import app.util.TranscodeUploader;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class AddCollectionInteractor implements Interactor {
    private final CollectionPresenter collectionPresenter;
    private final String post;

    public AddCollectionInteractor(CollectionPresenter presenter, String post) {
        collectionPresenter = presenter;
        this.post = post;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===","AddCollection");
        Response response = AppModule.getInstance().getHttps().addCollection(post);
        // A null reply becomes ret -1 with a fixed message, so header fields are never read from
        // it.
        if(response == null){
            return new TagResultEvent(-1, "失败",collectionPresenter.tag);
        }
        TranscodeUploader.logInfo("===","AddCollection---msg"+response.header.msg);
        return new TagResultEvent(response.header.ret, response.header.msg,collectionPresenter.tag);
    }
}
