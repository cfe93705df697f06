/*
 * Account data as the server returns it, read by Gson, plus two helpers that turn userType into a
 * name color and a verified-badge resource. The same class serves the logged-in user, with token
 * and password flags, and other users in follow and fan lists, where user holds the followed id
 * and relation holds the follow state.
 */
package com.zallenia.reee.model;

import com.google.gson.annotations.SerializedName;
import com.zallenia.reee.R;

import java.io.Serializable;

/**
 * 用户模型
 */
public class User implements Serializable {

    /**
     * The server sends the user id as "_id" or "id"; getId() and get_id() both read it.
     */
    @SerializedName(value = "_id", alternate = {"id"})
    public String _id;
    /**
     * This differs from _id: in a follow-list entry it holds the followed user's id, so read
     * getUser there, not getId.
     */
    public String user;//关注列表中的用户id
    public String token;//登录凭证
    public String nickname;
    public String avatar;//用户头像
    public String mobile;
    public String gender;
    public String address;
    public String jerseyNo;//球衣号
    public String position;//场上位置
    public String sign;//签名
    /**
     * Drives getUserNameColor and getVIcon, and only the values 4 and 15 change what they return.
     */
    public int userType;
    /**
     * Separate from userType and not read by the helpers below.
     */
    public int type;
    public int follow;
    public int relation;//0 已关注 1 互相关注 2 未关注
    public int fansCount;
    public int postCount;
    public boolean hasPassword;
    public boolean isBindWeixin;

    /**
     * getId and get_id both return _id, whichever JSON key filled it.
     */
    public String getId() {
        return _id;
    }

    public String get_id() {
        return _id;
    }

    public String getToken() {
        return token;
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

    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }

    public String getAddress() {
        return address;
    }

    public String getJerseyNo() {
        return jerseyNo;
    }

    public String getPosition() {
        return position;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Types 4 and 15 get blue and orange; every other type keeps the default grey.
     */
    public String getUserNameColor() {
        // For example, userType 15 gives #EE5514, while 0 or any other unlisted type keeps
        // #999999.
        String nameColor = "#999999";
        if (userType == 4) {
            nameColor = "#1475EE";
        } else if (userType == 15) {
            nameColor = "#EE5514";
        }
        return nameColor;
    }

    public int getUserType() {
        return userType;
    }

    public int getType() {
        return type;
    }

    /**
     * The verified badge for types 4 and 15; -1 when no badge applies.
     */
    public int getVIcon() {
        // Callers must check for -1 before handing the result to an image view, since -1 is not a
        // resource id.
        int resid = -1;
        if (userType == 4) {
            resid = R.mipmap.icon_v;
        } else if (userType == 15) {
            resid = R.mipmap.icon_v_orange;
        }
        return resid;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public boolean isHasPassword() {
        return hasPassword;
    }

    public boolean isIsBindWeixin() {
        return isBindWeixin;
    }
}
