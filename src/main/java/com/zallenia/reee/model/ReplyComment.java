/*
 * Bundles the four values of a comment reply, all set through the constructor, with toString
 * quoting each value.
 */
package com.zallenia.reee.model;

public class ReplyComment {

    public String commentId;//评论的ID,新增评论该值可能为空字符串
    public String replyUserId;//回复用户ID
    public String replyCommentId;//回复评论时的评论ID
    public String content;//回复时的内容

    /**
     * Stores the arguments as given with no checks; commentId may be an empty string, as its field
     * note says, and null values print as null in toString.
     */
    public ReplyComment(String commentId, String replyUserId, String replyCommentId, String content) {
        this.commentId = commentId;
        this.replyUserId = replyUserId;
        this.replyCommentId = replyCommentId;
        this.content = content;
    }

    @Override
    public String toString() {
        return "ReplyComment{" +
                "commentId='" + commentId + '\'' +
                ", replyUserId='" + replyUserId + '\'' +
                ", replyCommentId='" + replyCommentId + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
