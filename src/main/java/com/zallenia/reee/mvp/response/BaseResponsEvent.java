/*
 * Event carrying a code and message through BaseEvent, plus a typed body payload.
 */
package com.zallenia.reee.mvp.response;

import app.event.BaseEvent;

public class BaseResponsEvent<T> extends BaseEvent {
    public T body;

    public BaseResponsEvent(int code, String msg, T body) {
        super(code, msg);
        this.body = body;
    }
}
