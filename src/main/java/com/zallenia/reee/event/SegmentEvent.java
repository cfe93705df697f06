/*
 * Carries a video operation's result code and message only.
 */
package com.zallenia.reee.event;

import app.event.BaseEvent;

/**
 * 视频操作（如删除）的结果
 */
public class SegmentEvent extends BaseEvent {

    public SegmentEvent(int code, String message) {
        super(code, message);
    }
}
