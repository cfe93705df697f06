/*
 * One circle member with user id, nickname, avatar and join time. groupManager is the only field
 * with a setter, so the admin flag can be changed on an existing object.
 */
package com.zallenia.reee.model;

import java.io.Serializable;

/**
 * 球圈成员
 */
public class CircleMemberInfo implements Serializable {

    public String userId;
    public String nickname;
    public String avatar;
    public long createTime;//加入时间戳
    public boolean groupManager;//是否管理员

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isGroupManager() {
        return groupManager;
    }

    public void setGroupManager(boolean groupManager) {
        this.groupManager = groupManager;
    }
}
