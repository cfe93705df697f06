/*
 * Holds a set of string fields plus a list of M3u8Video entries. Each is reachable both as a
 * public field and through accessors that only read or assign it.
 */
package com.zallenia.reee.model;

import java.util.List;

/**
 * 视频切片数据
 */

public class VideoGetData {

    public String source;
    public String getCameraCode;
    public String halfCourt;
    /**
     * Slice start and end are kept as raw strings. Nothing here parses them or checks their format
     * or order.
     */
    public String sliceStartTime;
    public String sliceEndTime;
    public String cgCode;
    public List<M3u8Video> videos;

    public String getCgCode() {
        return cgCode;
    }

    public void setCgCode(String cgCode) {
        this.cgCode = cgCode;
    }


    /**
     * The doubled "get" comes from the field itself being named getCameraCode.
     */
    public String getGetCameraCode() {
        return getCameraCode;
    }

    public void setGetCameraCode(String getCameraCode) {
        this.getCameraCode = getCameraCode;
    }

    public String getHalfCourt() {
        return halfCourt;
    }

    public void setHalfCourt(String halfCourt) {
        this.halfCourt = halfCourt;
    }

    public String getSliceEndTime() {
        return sliceEndTime;
    }

    public void setSliceEndTime(String sliceEndTime) {
        this.sliceEndTime = sliceEndTime;
    }

    public String getSliceStartTime() {
        return sliceStartTime;
    }

    public void setSliceStartTime(String sliceStartTime) {
        this.sliceStartTime = sliceStartTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object. setVideos
     * likewise keeps the caller's reference rather than a copy.
     */
    public List<M3u8Video> getVideos() {
        return videos;
    }

    public void setVideos(List<M3u8Video> videos) {
        this.videos = videos;
    }
}
