package com.zallenia.reee.event;

/**
 * 我的视频有更新，列表需要刷新
 */
public class VideoUpdateEvent {
}
