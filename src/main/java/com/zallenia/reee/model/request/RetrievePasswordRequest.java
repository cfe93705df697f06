/*
 * Request body with phone, new password and session key; the constructor assigns all three in that
 * order.
 */
package com.zallenia.reee.model.request;

public class RetrievePasswordRequest {

    // 手机号码
    public String phone;
    // 密码
    public String password;
    // Session
    public String sessionKey;


    public RetrievePasswordRequest(String phone, String password, String sessionKey) {
        this.phone = phone;
        this.password = password;
        this.sessionKey = sessionKey;
    }
}
