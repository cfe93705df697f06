/*
 * One video of a calendar day: id, title, a boolean type flag read through isType, and status and
 * isGoalSliceVideo as ints.
 */
package com.zallenia.reee.model;

import java.io.Serializable;

/**
 * 日历中某一天的视频
 */
public class CurrentDayVideo implements Serializable {

    public String videoId;
    public String title;
    public boolean type;
    public int status;//0 未就绪
    public int isGoalSliceVideo;//0 普通视频

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getIsGoalSliceVideo() {
        return isGoalSliceVideo;
    }
}
