/*
 * Carries a save operation's result code and message.
 */
package com.zallenia.reee.event;

import app.event.BaseEvent;

/**
 * 保存的结果
 */
public class SaveResultEvent extends BaseEvent {

    public SaveResultEvent(int code, String message) {
        super(code, message);
    }
}
