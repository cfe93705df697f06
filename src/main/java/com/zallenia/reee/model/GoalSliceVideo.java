/*
 * One goal clip cut from a longer recording, with its thumbnail image, playback URL, and start and
 * end offsets.
 */
package com.zallenia.reee.model;

import java.io.Serializable;

/**
 * 进球切片视频
 */
public class GoalSliceVideo implements Serializable {

    public int index;
    public String image;
    public String url;
    public long startTime;//毫秒
    public long endTime;//毫秒
    /**
     * This field has no getter, so list code reads and flips it directly.
     */
    public boolean isSelect;//列表中是否选中

    public int getIndex() {
        return index;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
