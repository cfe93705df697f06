/*
 * Request body holding a phone number and the session key, both set through the constructor, phone
 * first.
 */
package com.zallenia.reee.model.request;

public class UpdatePhoneRequest {

    // 手机号码
    public String phone;
    // 账号SessionKey
    public String sessionKey;

    public UpdatePhoneRequest(String phone, String sessionKey) {
        this.phone = phone;
        this.sessionKey = sessionKey;
    }
}
