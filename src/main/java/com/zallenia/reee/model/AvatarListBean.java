/*
 * Wraps commendUserList, the users who liked something, each with id, nickname, avatar, user type,
 * stadium id and like time. The fields are public and the getters only read them.
 */
package com.zallenia.reee.model;

import java.io.Serializable;
import java.util.List;

/**
 * 点赞用户头像列表
 */
public class AvatarListBean implements Serializable {

    public List<CommendUserListBean> commendUserList;

    /**
     * Each entry is Serializable like its wrapper, so the whole list can be put into an Intent or
     * Bundle.
     */
    public static class CommendUserListBean implements Serializable {

        public String _id;
        public String nickname;
        public String avatar;
        public int userType;//4 表示球场
        public String stadiumId;
        public long createTime;//点赞时间，分页游标

        public String getId() {
            return _id;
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

        public long getCreateTime() {
            return createTime;
        }

        public String getStadiumId() {
            return stadiumId;
        }
    }
}
