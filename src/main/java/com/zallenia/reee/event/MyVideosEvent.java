/*
 * Carries a result code and message together with my, a single Video, and myList, the list of
 * Handpick items, both stored as given.
 */
package com.zallenia.reee.event;

import com.zallenia.reee.model.Handpick;
import com.zallenia.reee.model.Video;

import java.util.List;

import app.event.BaseEvent;

/**
 * 我的视频及精选列表
 */
public class MyVideosEvent extends BaseEvent {

    public Video my;
    public List<Handpick> myList;

    public MyVideosEvent(int code, String message, Video my, List<Handpick> myList) {
        super(code, message);
        this.my = my;
        this.myList = myList;
    }
}
