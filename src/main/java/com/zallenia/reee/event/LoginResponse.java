/*
 * Login result code and message, plus the User the caller passed in.
 */
package com.zallenia.reee.event;

import com.zallenia.reee.model.User;

import app.event.BaseEvent;

/**
 * 登录结果，成功时带登录的用户
 */
public class LoginResponse extends BaseEvent {

    public User user;

    public LoginResponse(int code, String message, User user) {
        super(code, message);
        this.user = user;
    }
}
