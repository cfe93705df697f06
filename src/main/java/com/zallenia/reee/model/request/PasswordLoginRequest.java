/*
 * Request body for password login, holding an account string and a password, both assigned in the
 * constructor with the account first.
 */
package com.zallenia.reee.model.request;

/**
 * ****************************************************
 * <p/>
 * 登录模块相关
 * <p/>
 * ****************************************************
 */

public class PasswordLoginRequest {
    public String account;
    public String password;

    public PasswordLoginRequest(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
