/*
 * A recording as the server describes it: identity and title, tags, the stadium and half court it
 * came from, the camera code, the MV template and decoration number, time bounds, and the list of
 * m3u8 pieces that make up playback. Apart from the setter for videos, it exposes only getters.
 */
package com.zallenia.reee.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 视频（一段录像，含 m3u8 分段）
 */
public class Video implements Serializable {

    public String _id;
    public String title;
    public List<String> tags;
    public String stadiumId;
    public String halfCourtId;
    public String halfCourtName;
    /**
     * The field name itself starts with get, so its getter is getGetCameraCode; the field name
     * must stay as it is for the JSON key to keep matching.
     */
    public String getCameraCode;//摄像头编号
    public String template;//MV 模板名
    public int videoProcessing;//装饰序号，从 1 开始
    public String myVideo;
    public String msg;
    public Date startTime;
    public Date endTime;
    public Date createTime;
    public List<M3u8Video> videos;//m3u8视频集合

    public String getId() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getStadiumId() {
        return stadiumId;
    }

    public String getHalfCourtId() {
        return halfCourtId;
    }

    public String getHalfCourtName() {
        return halfCourtName;
    }

    public String getGetCameraCode() {
        return getCameraCode;
    }

    public String getTemplate() {
        return template;
    }

    public int getVideoProcessing() {
        return videoProcessing;
    }

    public String getMsg() {
        return msg;
    }

    public String getMyVideo() {
        return myVideo;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public List<M3u8Video> getVideos() {
        return videos;
    }

    /**
     * This is the only setter, so videos is the one field callers replace after loading.
     */
    public void setVideos(List<M3u8Video> videos) {
        this.videos = videos;
    }
}
