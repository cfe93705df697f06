/*
 * Carries a failed request's code and message, with no other data.
 */
package com.zallenia.reee.event;

import app.event.BaseEvent;

/**
 * 请求出错的结果
 */
public class ResponseEvent extends BaseEvent {

    public ResponseEvent(int code, String message) {
        super(code, message);
    }
}
