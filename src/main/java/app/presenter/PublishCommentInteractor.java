/*
 * Publishes a comment or reply through getComment, logging the request. It returns a CancelEvent2
 * with the reply's ret and msg, or with code -1 when no reply comes back.
 */
package app.presenter;

import app.event.CancelEvent2;
import app.util.TranscodeUploader;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class PublishCommentInteractor implements Interactor {


    private final String post;
    private final String replyUser;
    private final String replyComment;
    private final String match;
    private final String content;
    private final PostCommentPresenter presenter;

    /**
     * The releyUser parameter is stored as replyUser.
     */
    public PublishCommentInteractor(PostCommentPresenter presenter, String post, String releyUser, String replyComment, String match, String content) {
        this.presenter = presenter;
        this.post = post;
        this.replyUser = releyUser;
        this.replyComment = replyComment;
        this.match = match;
        this.content = content;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===", "publishComment----post=" + post + "---releyUser=" + replyUser + "---replyComment=" + replyComment);
        // The argument order differs from the constructor: post, match, replyComment, content,
        // replyUser.
        Response response = AppModule.getInstance().getHttps().getComment(post,match,replyComment,content,replyUser);
        // This null check must come before the log line below, which reads response.header.
        if (response == null)
            return new CancelEvent2(-1, "失败");
        TranscodeUploader.logInfo("===", "publishComment--msg=" + response.header.msg);
        return new CancelEvent2(response.header.ret, response.header.msg);
    }
}
