/*
 * Row for the expand entry that buildItems appends after a capped reply group; type 3 makes
 * CommentAdapter bind it with the expand layout showing totalCount.
 */
package app.dorrolix.dialog;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ExpandRepliesItem implements MultiItemEntity {

    public long totalCount;

    /**
     * Index of the parent comment in CommentDialog.comments.
     */
    public long position;

    public String commentId;

    public String getCommentId() {
        return commentId;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
