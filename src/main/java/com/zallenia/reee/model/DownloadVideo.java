/*
 * Mutable record of one downloaded video. It pairs the video's id and source URL with the owning
 * user's id, and every field has a plain getter and setter.
 */
package com.zallenia.reee.model;

/**
 * 已下载的视频记录
 */
public class DownloadVideo {

    public String videoId;
    public String videoUrl;
    public String userId;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
