/*
 * A court review with its text, creation time as a raw string, attached images, reply count and
 * the reviewing user.
 */
package com.zallenia.reee.model.stadiumPart;

import com.zallenia.reee.model.User;

import java.io.Serializable;

/**
 * 球场评价
 */
public class AppraiseBean implements Serializable {

    public String _id;
    public String content;
    public String createTime;//yyyy-MM-dd HH:mm:ss.SSS
    /**
     * Gson leaves this null when the key is missing, so check it before iterating.
     */
    public String[] images;
    public int replyCount;
    public User userInfo;

    public String getId() {
        return _id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String[] getImages() {
        return images;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public User getUserInfo() {
        return userInfo;
    }
}
