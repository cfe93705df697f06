/*
 * Sends a remove-from-collection request for one post id and converts the reply into a
 * TagResultEvent carrying the presenter's current tag, which removeCollection sets to 2 before
 * building this interactor.
 */
package app.presenter;

import app.event.TagResultEvent;
import app.util.TranscodeUploader;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class RemoveCollectionInteractor implements Interactor{
    private final CollectionPresenter collectionPresenter;
    private final String postId;

    public RemoveCollectionInteractor(CollectionPresenter collectionPresenterp, String postId) {
        collectionPresenter = collectionPresenterp;
        this.postId = postId;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===","removeCollection");
        Response response = AppModule.getInstance().getHttps().removeCollection(postId);
        // With no reply the event gets ret -1 and a fixed message, so the view still receives a
        // result.
        if(response == null){
            return new TagResultEvent(-1, "失败",collectionPresenter.tag);
        }
        TranscodeUploader.logInfo("===","removeCollection---msg"+response.header.msg);
        return new TagResultEvent(response.header.ret, response.header.msg,collectionPresenter.tag);
    }
}
