/*
 * Loads the comment list for an id, post and match, logs the call and the reply's message and
 * code, and wraps the reply in a CommentListEvent.
 */
package app.presenter;

import app.event.CommentListEvent;
import app.util.TranscodeUploader;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class CommentListInteractor implements Interactor {

    private final String id;
    private final String post;
    private final String match;
    private final CommentPresenter presenter;

    public CommentListInteractor(CommentPresenter presenter, String id, String post, String match) {
        this.presenter=presenter;
        this.id=id;
        this.post=post;
        this.match=match;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===","loadCommentListData");
        // Unlike the post-list interactors, this client's reply carries its status in header.ret
        // and header.msg rather than code and message.
        Response response = AppModule.getInstance().getHttps().getCommentList(id,post,match);
        TranscodeUploader.logInfo("===","loadCommentListData--msg="+response.header.msg+"---code="+response.header.ret);
        // Both the list and its total are read from response.data, so data must be present.
        return new CommentListEvent(response.header.ret,response.header.msg,response.data.commentList,response.data.total);
    }
}
