/*
 * Sends a reply serialized with Gson from a ReplyComment and returns a CommentEvent tagged
 * "replyComment" with the reply's content and the comment it answers.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.ReplyComment;
import com.zallenia.reee.model.comment.CommentResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.CommentEvent;

public class ReplyCommentInteractor implements Interactor {

    public final ReplyComment replyComment;
    public final String paramId;
    public final CommentPresenter2 presenter;

    public ReplyCommentInteractor(CommentPresenter2 presenter,String paramId, ReplyComment replyComment) {
        this.presenter=presenter;
        this.replyComment = replyComment;
        this.paramId=paramId;
    }


    @Override
    public Object invoke() {
        CommentResponse response = AppModule.getInstance().getHttpServicePlusHttps().replyComment(
                new TypedJsonString(new Gson().toJson(replyComment)));
        // A null response becomes a CommentEvent with code -1, keeping this request's type and
        // paramId.
        if (response == null) {
            return new CommentEvent(-1, "失败","replyComment",paramId);
        }
        CommentEvent event=new CommentEvent(response.code, response.message,"replyComment",paramId);
        // The touched comment is read from the presenter before it is cleared below; in the other
        // order the event would carry null.
        event.setTouchCommentBean(presenter.touchCommentBean);
        event.setContent(replyComment.content);
        // Clearing the presenter's reply, touched comment and type leaves it empty for the next
        // request, while the event keeps its own references.
        presenter.replyComment=null;
        presenter.touchCommentBean=null;
        presenter.type=null;
        return event;
    }
}
