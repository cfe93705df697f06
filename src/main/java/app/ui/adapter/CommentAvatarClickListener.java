/*
 * Click listener for a comment avatar: it opens the commenter's page, passing the comment's user
 * and user type. The context is read from the adapter at click time.
 */
package app.ui.adapter;

import android.view.View;

import com.zallenia.reee.model.CommentItem;

import app.util.Navigator;

public class CommentAvatarClickListener implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final CommentItem comment;

    public CommentAvatarClickListener(CommentAdapter adapter, CommentItem comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Navigator.openUserPage(CommentAdapter.extractContext(adapter), comment.getUser(), comment.getUserType());
    }
}
