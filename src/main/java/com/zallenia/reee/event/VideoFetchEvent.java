/*
 * Result code and message of a video fetch, with the fetched Video in data and the asking page in
 * source.
 */
package com.zallenia.reee.event;

import com.zallenia.reee.model.Video;

import app.event.BaseEvent;

/**
 * 获取视频的结果；source 为发起请求的页面
 */
public class VideoFetchEvent extends BaseEvent {

    public String source;
    public Video data;

    public VideoFetchEvent(int code, String message, String source, Video data) {
        super(code, message);
        this.source = source;
        this.data = data;
    }
}
