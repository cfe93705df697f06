/*
 * Read-only reply to a court review, holding its text, its creation time kept as the raw formatted
 * string, and the replying user.
 */
package com.zallenia.reee.model;

import java.io.Serializable;

/**
 * 球场评价的回复
 */
public class EvaluationReplyBean implements Serializable {

    public String content;
    public String createTime;//yyyy-MM-dd HH:mm:ss.SSS
    public User userInfo;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public User getUserInfo() {
        return userInfo;
    }
}
