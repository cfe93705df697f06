/*
 * Request body with an account string and an existing-user flag, both set in the constructor.
 */
package com.zallenia.reee.model.request;

public class SendCodeRequest {

    public String account;
    /**
     * The field is spelled isexistUser, which differs from the constructor parameter isExistUser.
     */
    public boolean isexistUser;

    public SendCodeRequest(String account, boolean isExistUser) {
        this.account = account;
        this.isexistUser = isExistUser;
    }
}
