/*
 * Result event for a user update: BaseEvent's code and message plus the user. The public field,
 * getUser and getData all return the same user.
 */
package com.zallenia.reee.response;

import com.zallenia.reee.model.User;

import app.event.BaseEvent;

/**
 * 修改用户资料的结果，成功时带修改后的用户
 */
public class ApiResponse extends BaseEvent {

    public User user;

    public ApiResponse(int code, String message, User user) {
        super(code, message);
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    /**
     * Same user as getUser(); some screens read it under this name.
     */
    public User getData() {
        return user;
    }
}
