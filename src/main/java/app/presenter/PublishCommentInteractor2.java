/*
 * Publishes a comment of a given type on the item named by paramId and returns a CommentEvent
 * tagged "publishComment"; a type-1 publish also starts a reload of that item's comment list
 * through the presenter.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.comment.CommentResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.CommentEvent;

public class PublishCommentInteractor2 implements Interactor {

    public final String paramId;
    public final int publishCommentType;
    public final String content;
    public final CommentPresenter2 presenter;

    public PublishCommentInteractor2(CommentPresenter2 presenter, String paramId, int publishCommentType,String content) {
        this.presenter=presenter;
        this.paramId = paramId;
        this.publishCommentType = publishCommentType;
        this.content = content;
    }


    @Override
    public Object invoke() {
        // The request body is built from the presenter's inner CommentRequest serialized to
        // JSON.
        CommentResponse response = AppModule.getInstance().getHttpServicePlusHttps().publishComment(
                new TypedJsonString(new Gson().toJson(presenter.new CommentRequest(publishCommentType,paramId,content))));
        // A null response is reported as code -1, so the view still gets a publishComment event.
        if (response == null) {
            return new CommentEvent(-1, "失败","publishComment",paramId);
        }
        // The event keeps this request's own type and content, as a request made meanwhile
        // changes or clears the presenter's.
        CommentEvent event=new CommentEvent(response.code, response.message,"publishComment",paramId);
        event.setContent(content);
        // The presenter's pending paramId, content and type are cleared, but its id stays because
        // the reload below reads it.
        presenter.paramId=null;
        presenter.content=null;
        presenter.type=null;
        // The reload uses this interactor's paramId, since the presenter's was just cleared.
        if (publishCommentType == 1) {
            presenter.getCommentList(paramId,presenter.id);
        }
        return event;
    }
}
