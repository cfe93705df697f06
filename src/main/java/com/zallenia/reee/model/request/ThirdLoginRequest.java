/*
 * Request body for third-party login with openId, unionId, snsType, photo and nickname. All are
 * strings assigned positionally by the constructor, so the argument order must match.
 */
package com.zallenia.reee.model.request;

public class ThirdLoginRequest {

    public String openId;
    public String unionId;
    public String snsType;
    public String photo;
    public String nickname;

    public ThirdLoginRequest(String openId, String unionId, String snsType, String photo, String nickname) {
        this.openId = openId;
        this.unionId = unionId;
        this.snsType = snsType;
        this.photo = photo;
        this.nickname = nickname;
    }
}
