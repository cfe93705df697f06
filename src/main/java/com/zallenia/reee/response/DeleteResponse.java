/*
 * Adds nothing to BaseEvent; a result is read from its code and message alone.
 */
package com.zallenia.reee.response;

import app.event.BaseEvent;

/**
 * 删除或标记已读的结果
 */
public class DeleteResponse extends BaseEvent {

    public DeleteResponse(int code, String message) {
        super(code, message);
    }
}
