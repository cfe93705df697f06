/*
 * Carries the password change's result code and message.
 */
package com.zallenia.reee.event;

import app.event.BaseEvent;

/**
 * 修改密码的结果
 */
public class PasswordResponse extends BaseEvent {

    public PasswordResponse(int code, String message) {
        super(code, message);
    }
}
