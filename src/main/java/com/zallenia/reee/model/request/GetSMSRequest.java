/*
 * Request body for an SMS code, carrying the phone, an existing-user flag and a session key; the
 * flag is a boxed Boolean and can be null.
 */
package com.zallenia.reee.model.request;

public class GetSMSRequest {

    // 账户手机号
    public String phone;
    // 是否是已经存在的用户
    public Boolean isExistPhone;
    // 账号SessionKey
    public String sessionKey;

    public GetSMSRequest(String phone, Boolean isExistPhone, String sessionKey) {
        this.phone = phone;
        this.isExistPhone = isExistPhone;
        this.sessionKey = sessionKey;
    }

}
