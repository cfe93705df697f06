/*
 * Save result code and message; source lets a page tell its own results apart.
 */
package com.zallenia.reee.event;

import app.event.BaseEvent;

/**
 * 保存视频的结果；source 为发起请求的页面
 */
public class SaveVideoEvent extends BaseEvent {

    public String source;

    public SaveVideoEvent(int code, String message, String source) {
        super(code, message);
        this.source = source;
    }
}
