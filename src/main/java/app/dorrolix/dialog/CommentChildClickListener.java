/*
 * Routes child-view taps in the comment list by the view's integer tag. Tags 1 and 2 report a tap
 * on the user area to the dialog's listener, and 2 skips the current user's own comments. Tag 3
 * expands a comment's replies and rebuilds the list, and 4 calls loadComments.
 */
package app.dorrolix.dialog;

import android.view.View;

import com.zallenia.reee.R;
import com.zallenia.reee.model.comment.CommentBean;

import app.user.UserStore;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class CommentChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    private final CommentDialog dialog;

    public CommentChildClickListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
        // The tag must be an Integer, and values other than 1 to 4 do nothing.
        switch ((int)view.getTag()) {
            case 1: {
                if (view.getId() == R.id.rlUserRoot) {
                    CommentBean bean = (CommentBean) dialog.adapter.getData().get(pos);
                    if (dialog.listener != null) {
                        dialog.listener.onItemAction(view, true, bean, pos);
                    }
                }
            }
            break;
            case 2: {
                if (view.getId() == R.id.rlUserRoot) {
                    CommentBean bean = (CommentBean) dialog.adapter.getData().get(pos);
                    // For tag 2, a comment written by the current user is ignored.
                    if (bean.getUser().getId().equals(UserStore.getUser().getId())) {
                        return;
                    }
                    if (dialog.listener != null) {
                        dialog.listener.onItemAction(view, true, bean, pos);
                    }
                }
                break;
            }
            case 3: {
                // The tapped row is the expand marker: the comment whose id matches its comment id
                // is found in the dialog's source data and flagged to show all replies, then the
                // flat items are rebuilt from index 0 and the adapter refreshed.
                ExpandRepliesItem item = (ExpandRepliesItem) dialog.adapter.getData().get(pos);
                for (int i = 0; i < dialog.data.size(); i++) {
                    Object o = dialog.data.get(i);
                    if (o instanceof CommentBean) {
                        if (((CommentBean) o).getId().equals(item.getCommentId())) {
                            ((CommentBean) o).setCanShowAll(true);
                            break;
                        }
                    }
                }
                dialog.buildItems(0);
                dialog.adapter.notifyDataSetChanged();
                break;
            }
            case 4: {
                dialog.loadComments();
                break;
            }
        }
    }
}
