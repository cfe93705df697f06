/*
 * One comment with author data, text, creation time and, for a reply, the replied comment and its
 * author's nickname. type tells the target kind, and post or match carries the target itself.
 */
package com.zallenia.reee.model;

import java.io.Serializable;

/**
 * 评论条目
 */
public class CommentItem implements Serializable {

    public String _id;
    public String user;//评论人id
    public String nickname;
    public String avatar;
    public int userType;
    public String content;
    /**
     * createTime is kept as a string, unlike the numeric timestamps in the other models.
     */
    public String createTime;
    public String replyComment;//被回复的评论内容
    public String replyNickname;
    public int type;//1 帖子 2 云播视频
    public Post post;
    public Match match;

    public String get_id() {
        return _id;
    }

    public String getUser() {
        return user;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getUserType() {
        return userType;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReplyComment() {
        return replyComment;
    }

    public String getReplyNickname() {
        return replyNickname;
    }

    public int getType() {
        return type;
    }

    public Post getPost() {
        return post;
    }

    public Match getMatch() {
        return match;
    }

    /**
     * 评论所属的帖子或视频
     */
    public static class Post implements Serializable {

        public String _id;
        public String image;

        public String get_id() {
            return _id;
        }

        public String getImage() {
            return image;
        }
    }
}
