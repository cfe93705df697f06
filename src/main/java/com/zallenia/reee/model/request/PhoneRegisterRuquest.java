/*
 * Request body for phone registration with phone, password and session key; the constructor takes
 * them in that order.
 */
package com.zallenia.reee.model.request;

public class PhoneRegisterRuquest {

    // 手机号码
    public String phone;
    // 密码
    public String password;
    // 账号SessionKey
    public String sessionKey;


    public PhoneRegisterRuquest(String phone, String password, String sessionKey) {
        this.phone = phone;
        this.password = password;
        this.sessionKey = sessionKey;
    }
}
