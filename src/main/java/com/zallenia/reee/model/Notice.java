/*
 * A notification message carrying its type, creation date, extra parameters and a related post.
 */
package com.zallenia.reee.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 通知消息
 */
public class Notice implements Serializable {

    public String _id;
    /**
     * Only the value 0 is named here; other type values are not spelled out in this class.
     */
    public int type;//0 一般通知
    public Date createTime;
    public NoticeParameter parameter;
    public PostBean post;

    public String get_id() {
        return _id;
    }

    public int getType() {
        return type;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public NoticeParameter getParameter() {
        return parameter;
    }

    public PostBean getPost() {
        return post;
    }
}
