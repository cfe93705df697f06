/*
 * Request body with the phone account, the new password and the session key, assigned by the
 * constructor in that order.
 */
package com.zallenia.reee.model.request;

public class UpdatePasswordRequest {

    // 手机账号
    public String phone;
    // 新密码
    public String password;
    // 账号SessionKey
    public String sessionKey;


    public UpdatePasswordRequest(String phone, String password, String sessionKey) {
        this.phone = phone;
        this.password = password;
        this.sessionKey = sessionKey;
    }
}
