/*
 * Carries a generic operation's result code and message.
 */
package com.zallenia.reee.event;

import app.event.BaseEvent;

/**
 * 操作结果
 */
public class OperationResponse extends BaseEvent {

    public OperationResponse(int code, String message) {
        super(code, message);
    }
}
