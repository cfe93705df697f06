/*
 * A date string with the camera group code it belongs to, read through its getters.
 */
package com.zallenia.reee.model;

import java.io.Serializable;

/**
 * 日历中有视频的日期
 */
public class CalendarModle implements Serializable {

    public String day;
    public String cgCode;//摄像头组编号

    public String getDay() {
        return day;
    }

    public String getCgCode() {
        return cgCode;
    }
}
