package app.presenter;

import com.zallenia.reee.model.comment.CommentResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.CancelEvent2;
import app.event.CommentEvent;

public class CommentListInteractor2 implements Interactor {

    public final String id;
    public final String paramId;
    public final CommentPresenter2 presenter;

    public CommentListInteractor2(CommentPresenter2 presenter, String paramId, String id) {
        this.presenter = presenter;
        this.id = id;
        this.paramId = paramId;
    }

    @Override
    public Object invoke() {
        CommentResponse response = AppModule.getInstance().getHttpServicePlusHttps().getCommentList(paramId,id);
        // A null response becomes a CancelEvent2 with code -1 instead of a CommentEvent.
        if (response == null) {
            return new CancelEvent2(-1, "失败");
        }
        // type and paramId are this request's own, as a request made meanwhile changes the
        // presenter's; the presenter's are then cleared so that the next request starts from
        // empty state.
        CommentEvent event = new CommentEvent(response.code, response.message, "getCommentList", paramId, response.body.count, response.body.commentList);
        presenter.paramId=null;
        presenter.id=null;
        presenter.type=null;
        return event;
    }
}
