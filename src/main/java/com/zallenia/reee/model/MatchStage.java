/*
 * One stage of a match, bounded by start and end dates, holding the m3u8 video pieces recorded in
 * it.
 */
package com.zallenia.reee.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 比赛阶段（上半场、下半场等）
 */
public class MatchStage implements Serializable {

    public String name;
    public Date startTime;
    public Date endTime;
    public String vgId;
    /**
     * getVideos returns this list itself, so changes made through it affect this stage.
     */
    public List<M3u8Video> videos;

    public String getName() {
        return name;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getVgId() {
        return vgId;
    }

    public List<M3u8Video> getVideos() {
        return videos;
    }
}
