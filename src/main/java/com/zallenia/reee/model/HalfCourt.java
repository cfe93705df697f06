/*
 * One half of a court as listed to the user, with its name, an availability status and the time of
 * its latest recording.
 */
package com.zallenia.reee.model;

import java.io.Serializable;

/**
 * 半场
 */
public class HalfCourt implements Serializable {

    public String _id;
    public String name;
    /**
     * Empty when the court has no recording, so check it before using it to open a video.
     */
    public String videoId;//最新视频id，没有视频时为空
    public int status;//1 表示可用
    public String lastVideoTime;
    public boolean type;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getStatus() {
        return status;
    }

    public String getLastVideoTime() {
        return lastVideoTime;
    }

    public boolean isType() {
        return type;
    }
}
