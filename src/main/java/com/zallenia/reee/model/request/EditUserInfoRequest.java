/*
 * Request body for a profile edit, holding seven string fields filled by one constructor.
 */
package com.zallenia.reee.model.request;

public class EditUserInfoRequest {
    // 用户昵称
    public String nickname;
    // 用户性别
    public String gender;
    // 头像地址
    public String avatar;
    // 用户地址
    public String address;
    // 用户球员球号
    public String jerseyNo;
    // 用户球员位置
    public String position;
    // 用户签名
    public String sign;

    /**
     * All arguments are positional strings, so swapping two of them, such as jerseyNo and
     * position, still compiles; keep call sites in this exact order.
     */
    public EditUserInfoRequest(String nickname, String gender, String avatar, String address, String jerseyNo, String position, String sign) {
        this.nickname = nickname;
        this.gender = gender;
        this.avatar = avatar;
        this.address = address;
        this.jerseyNo = jerseyNo;
        this.position = position;
        this.sign = sign;
    }
}
