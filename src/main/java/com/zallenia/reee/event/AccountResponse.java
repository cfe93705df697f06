/*
 * Carries an account operation's result code and message.
 */
package com.zallenia.reee.event;

import app.event.BaseEvent;

/**
 * 账号操作结果
 */
public class AccountResponse extends BaseEvent {

    public AccountResponse(int code, String message) {
        super(code, message);
    }
}
