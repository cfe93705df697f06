/*
 * Adds a notice list to BaseEvent's code and message; NoticeProvider always passes a non-null
 * list, which is empty on failure.
 */
package com.zallenia.reee.response;

import com.zallenia.reee.model.Notice;

import java.util.ArrayList;

import app.event.BaseEvent;

/**
 * 通知列表结果
 */
public class NoticeListResponse extends BaseEvent {

    public ArrayList<Notice> notices;

    public NoticeListResponse(int code, String message, ArrayList<Notice> notices) {
        super(code, message);
        this.notices = notices;
    }

    public ArrayList<Notice> getNotices() {
        return notices;
    }
}
