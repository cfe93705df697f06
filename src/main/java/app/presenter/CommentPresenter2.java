/*
 * Starts three comment requests (load a list, publish, reply) and remembers the arguments of the
 * latest one. Each CommentEvent that comes back is sent to the view callback that matches its
 * requestType. The type field holds one of "getCommentList", "publishComment" or "replyComment"
 * for the last request started, and tokenHasBeenRefreshed reads it to send that request again with
 * the stored arguments. Each start method returns early on empty required input, so in that case
 * type and the stored fields keep their earlier values.
 */
package app.presenter;

import android.text.TextUtils;

import com.zallenia.reee.model.ReplyComment;
import com.zallenia.reee.model.comment.CommentBean;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.CommentEvent;
import app.presenter.view.CommentCallbackView;

public class CommentPresenter2 extends Presenter<CommentCallbackView> {

    /**
     * Name of the last request that passed its checks. The start methods write it and
     * tokenHasBeenRefreshed reads it; it stays null until the first request is started.
     */
    public String type;
    public CommentBean touchCommentBean;
    public int position;
    public ReplyComment replyComment;
    public String paramId;
    public String content;
    public String id;
    public int publishCommentType;

    public CommentPresenter2(CommentCallbackView view) {
        super(view);
    }

    public void getCommentList(String obtainedType, String id) {
        if (TextUtils.isEmpty(obtainedType)) return;
        this.id = id;
        // For a list load, paramId stores obtainedType, so the retry passes it back as the first
        // argument of getCommentList.
        this.paramId = obtainedType;
        type = "getCommentList";
        super.onExecute(new CommentListInteractor2(this, obtainedType, id));
    }

    public void publishComment(int publishType, String paramId, String content) {
        if (TextUtils.isEmpty(paramId) || TextUtils.isEmpty(content)) return;
        type = "publishComment";
        publishCommentType = publishType;
        this.paramId = paramId;
        this.content = content;
        super.onExecute(new PublishCommentInteractor2(this, paramId, publishType, content));
    }

    public void replyComment(String paramId, ReplyComment replyComment, CommentBean touchCommentBean, int position) {
        // Both objects are needed again on retry, so a reply with a null object or an empty
        // commentId or content is dropped before any field is changed.
        if (replyComment == null || touchCommentBean == null || TextUtils.isEmpty(replyComment.commentId) || TextUtils.isEmpty(replyComment.content)) return;
        type = "replyComment";
        this.paramId = paramId;
        this.position = position;
        this.touchCommentBean = touchCommentBean;
        this.replyComment = replyComment;
        super.onExecute(new ReplyCommentInteractor(this, paramId, replyComment));
    }

    /**
     * Dispatch depends on requestType equalling one of the three strings; any other value reaches
     * no view callback, and a null requestType would throw NullPointerException.
     */
    public void onEvent(CommentEvent event) {
        if (event.requestType.equals("getCommentList")) {
            view.onCommentedCallBack(event);
        }

        if (event.requestType.equals("publishComment")) {
            view.onPublishCommentCallback(event);
        }

        if (event.requestType.equals("replyComment")) {
            view.onReplyCommentCallback(event);
        }

    }

    @Override
    public void tokenHasBeenRefreshed() {
        // Nothing has been requested yet, so there is nothing to repeat.
        if (TextUtils.isEmpty(type)) return;
        if (type.equals("getCommentList")) {
            getCommentList(paramId, id);
        }
        if (type.equals("publishComment")) {
            publishComment(publishCommentType, paramId, content);
        }
        if (type.equals("replyComment")) {
            if (replyComment != null && touchCommentBean != null) {
                replyComment(paramId, replyComment, touchCommentBean, position);
            }
        }
    }

    class CommentRequest {
        public int type;
        public String paramId;
        public String content;

        public CommentRequest(int type, String paramId, String content) {
            this.type = type;
            this.paramId = paramId;
            this.content = content;
        }
    }

}
