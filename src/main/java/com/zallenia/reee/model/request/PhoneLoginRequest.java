/*
 * Request body for phone login with phone number, verification code and session key, assigned by
 * the constructor in that order.
 */
package com.zallenia.reee.model.request;

public class PhoneLoginRequest {

    // 手机号码
    public String phone;
    // 验证码
    public String code;
    // 账号SessionKey
    public String sessionKey;

    public PhoneLoginRequest(String phone, String code, String sessionKey) {
        this.phone = phone;
        this.code = code;
        this.sessionKey = sessionKey;
    }
}
