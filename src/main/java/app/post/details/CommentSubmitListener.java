/*
 * Takes text confirmed in an input dialog and hands it to the activity's comment view as a new
 * comment or as a reply. When the dialog closes, it scrolls that view.
 */
package app.post.details;

import com.zallenia.reee.activity.post.DetailsPlayActivity;
import com.zallenia.reee.model.comment.CommentBean;

import app.dorrolix.dialog.InputDialog;

public class CommentSubmitListener implements InputDialog.InputCallback {

    public final DetailsPlayActivity activity;
    public final boolean isReply;
    public final CommentBean item;
    public final int position;

    public CommentSubmitListener(DetailsPlayActivity activity, boolean isReply, CommentBean item, int position) {
        this.activity = activity;
        this.isReply = isReply;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onTextConfirmed(String s) {
        // isReply picks the path; item and position are used only for replies.
        if (!isReply) {
            DetailsPlayActivity.getCommentView(activity).publishComment(s);
        } else {
            DetailsPlayActivity.getCommentView(activity).replyComment(item, position, s);
        }
    }

    @Override
    public void dismiss() {
        // Scrolls by the negated input offset, so an offset of 300 scrolls the comment list by
        // -300.
        DetailsPlayActivity.getCommentView(activity).scrollListBy(-DetailsPlayActivity.getInputOffset(activity));
    }
}
