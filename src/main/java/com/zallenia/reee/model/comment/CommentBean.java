/*
 * Holds one comment and its nested replies for a multi-type list adapter. getItemType returns
 * commentType (default 1), so the adapter picks a row layout for each bean. Replies are
 * CommentBean instances kept in replyCommentList, which getReplyCommentList creates on first
 * access. getBgDrawableColor turns the stored bgDrawableColor index into a drawable resource id.
 * Every field is public and also has a getter and setter, so both paths read and write the same
 * state.
 */
package com.zallenia.reee.model.comment;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zallenia.reee.R;
import com.zallenia.reee.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用评论实体类
 */
public class CommentBean implements MultiItemEntity {

    public String id;
    public String parentId;
    public String userId;
    public User user;
    public String content;
    public List<String> images;
    public long createTime;
    public int replyCount;
    public String replyUserId;
    public User replyUser;
    /**
     * Stays null until it is set or until getReplyCommentList creates it, so code that reads the
     * field directly must handle null.
     */
    public List<CommentBean> replyCommentList;

    /**
     * getItemType returns this as the adapter view type; there is no method named getCommentType.
     */
    public int commentType = 1;
    public boolean canShowAll = false;

    public int bgDrawableColor = 0; // 背景样式下标 0~3，其余无背景

    /**
     * Returns a drawable resource id, not a color. Index 2 gives R.drawable.drawable_a3, while 4
     * or -1 match no case and reach the final return of 0.
     */
    public int getBgDrawableColor() {
        switch (bgDrawableColor){
            case 0:
                return R.drawable.drawable_a4;
            case 1:
                return R.drawable.drawable_a6;
            case 2:
                return R.drawable.drawable_a3;
            case 3:
                return R.drawable.drawable_a2;
        }
        return 0;
    }

    /**
     * Stores the raw index with no range check; the mapping happens only when the value is read.
     */
    public void setBgDrawableColor(int bgDrawableColor) {
        this.bgDrawableColor = bgDrawableColor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public User getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(User replyUser) {
        this.replyUser = replyUser;
    }

    /**
     * Creates and stores an empty ArrayList when the field is null, so repeated calls return the
     * same list and replies added to it stay on the bean.
     */
    public List<CommentBean> getReplyCommentList() {
        if (replyCommentList == null){
            replyCommentList = new ArrayList<>();
        }
        return replyCommentList;
    }

    /**
     * Null is accepted here; the next getReplyCommentList call then replaces it with a new empty
     * list.
     */
    public void setReplyCommentList(List<CommentBean> replyCommentList) {
        this.replyCommentList = replyCommentList;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    @Override
    public int getItemType() {
        return commentType;
    }

    public boolean isCanShowAll() {
        return canShowAll;
    }

    public void setCanShowAll(boolean canShowAll) {
        this.canShowAll = canShowAll;
    }

    /**
     * Includes the nested replies and users, so each reply's toString runs in turn and the output
     * grows with the reply tree.
     */
    @Override
    public String toString() {
        return "CommentBean{" +
                "id='" + id + '\'' +
                ", parentId='" + parentId + '\'' +
                ", userId='" + userId + '\'' +
                ", user=" + user +
                ", content='" + content + '\'' +
                ", images=" + images +
                ", createTime=" + createTime +
                ", replyCount=" + replyCount +
                ", replyUserId='" + replyUserId + '\'' +
                ", replyUser=" + replyUser +
                ", replyCommentList=" + replyCommentList +
                ", commentType=" + commentType +
                ", canShowAll=" + canShowAll +
                '}';
    }
}
