/*
 * Publishes a comment on a post or match, optionally as a reply, through PublishCommentInteractor
 * and forwards the resulting CancelEvent2 to the view.
 */
package app.presenter;

import app.event.CancelEvent2;
import app.presenter.view.CommentedView;

import com.zallenia.reee.mvp.presenter.Presenter;

@Deprecated
public class PostCommentPresenter extends Presenter<CommentedView> {

    /**
     * All five arguments are kept so tokenHasBeenRefreshed can publish the same comment again with
     * identical values.
     */
    public String post;
    public String match;
    public String content;
    public String replyUser;
    public String replyComment;

    public PostCommentPresenter(CommentedView view) {
        super(view);
    }

    public void publishComment(String post, String match, String content, String replyUser, String replyComment) {
        this.post = post;
        this.match = match;
        this.content = content;
        this.replyUser = replyUser;
        this.replyComment = replyComment;

        // The interactor takes these in a different order from publishComment: post, replyUser,
        // replyComment, match, content.
        super.onExecute(new PublishCommentInteractor(this, post, replyUser, replyComment,match, content));
    }

    @Override
    public void tokenHasBeenRefreshed() {
        publishComment(post, match, content, replyUser, replyComment);
    }


    public void onEvent(CancelEvent2 event) {
        view.onCommented(event);
    }
}
