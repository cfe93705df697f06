/*
 * Pairs a court action's result code and message with type, which tells favorite and sign results
 * apart.
 */
package com.zallenia.reee.event;

import app.event.BaseEvent;

/**
 * 球场操作（favorite 收藏、sign 签到）的结果
 */
public class ActionResponse extends BaseEvent {

    public String type;

    public ActionResponse(int code, String message, String type) {
        super(code, message);
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
