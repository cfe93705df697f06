/*
 * Result code and message of a video detail request, with the Video in data.
 */
package com.zallenia.reee.event;

import com.zallenia.reee.model.Video;

import app.event.BaseEvent;

/**
 * 视频详情的结果
 */
public class VideoDetailEvent extends BaseEvent {

    public Video data;

    public VideoDetailEvent(int code, String message, Video data) {
        super(code, message);
        this.data = data;
    }
}
