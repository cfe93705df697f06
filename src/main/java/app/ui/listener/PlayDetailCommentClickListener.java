/*
 * Handles a tap on a comment in the play detail list by setting that comment and its user as the
 * reply target and, when the rules allow, opening the comment input with a reply hint.
 */
package app.ui.listener;

import android.text.TextUtils;

import com.zallenia.reee.activity.PlayDetailActivity;
import com.zallenia.reee.model.CommentItem;
import com.zallenia.reee.model.User;

import app.ui.adapter.HeaderFooterAdapter;
import app.user.UserStore;

public class PlayDetailCommentClickListener implements HeaderFooterAdapter.OnItemClickListener {

    public final PlayDetailActivity activity;

    public PlayDetailCommentClickListener(PlayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, Object item) {
        // In match mode taps do nothing, so the reply target stays as it was.
        if (PlayDetailActivity.getWhich(activity).equals("match")) return;
        CommentItem commentItem = (CommentItem) item;
        PlayDetailActivity.setReplyUser(activity, commentItem.getUser());
        PlayDetailActivity.setReplyComment(activity, commentItem.get_id());
        User currentUser = UserStore.getUser();
        // The tests stop at the first failure, so currentUser.getId() runs only after getUser()
        // returned non-null; input opens only when the reply user is set and differs from the
        // signed-in user's id. The reply target is stored even when input stays closed.
        if (!TextUtils.isEmpty(PlayDetailActivity.getReplyUser(activity))
                && UserStore.getUser() != null
                && !TextUtils.isEmpty(currentUser.getId())
                && !PlayDetailActivity.getReplyUser(activity).equals(currentUser.getId())) {
            PlayDetailActivity.getEditText(activity).setHint("回复" + commentItem.getNickname() + ":");
            PlayDetailActivity.showCommentInput(activity);
        }
    }
}
