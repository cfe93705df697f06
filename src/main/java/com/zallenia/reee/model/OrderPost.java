/*
 * Read-only summary of the post tied to an order: poster id and name, publish time, source and
 * cover image.
 */
package com.zallenia.reee.model;

import java.io.Serializable;

/**
 * 订单关联的帖子
 */
public class OrderPost implements Serializable {

    public String _id;
    public String user;//发帖人id
    public String userName;
    public String pushTime;
    public String source;
    public String image;

    /**
     * getId and getUser differ: the first returns this post's id, the second the poster's user id.
     */
    public String getId() {
        return _id;
    }

    public String getUser() {
        return user;
    }

    public String getUserName() {
        return userName;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getSource() {
        return source;
    }

    public String getImage() {
        return image;
    }
}
