/*
 * Request body with the old account's phone, its verification code and the session key, set
 * through the constructor in that order.
 */
package com.zallenia.reee.model.request;

public class OldAccountRequest {

    // 旧账号手机号
    public String phone;
    // 验证码
    public String code;
    // 账号SessionKey
    public String sessionKey;

    public OldAccountRequest(String phone, String code, String sessionKey) {
        this.phone = phone;
        this.code = code;
        this.sessionKey = sessionKey;
    }
}
