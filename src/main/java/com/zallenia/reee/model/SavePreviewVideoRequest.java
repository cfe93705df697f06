/*
 * Collects the values for saving a preview video, including the time slices to cut and an optional
 * saved location. The constructor sets most fields and, when a location flag is stored in
 * SharedPrefs, reads the saved coordinates from there. Slices, width and height are left for their
 * setters. Slice describes one cut, either by match or by half court, depending on which of its
 * two setters is called.
 */
package com.zallenia.reee.model;

import app.util.SharedPrefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SavePreviewVideoRequest {

    public String introduction;
    public String match;
    public String stadium;
    public String image;
    public String mp4Url;
    public int duration;
    public String source;
    public int includeUserContent;

    public List<String> tags;

    public String date;
    public String time;

    public ArrayList<Slice> slices;

    public List<String> titles;
    public ArrayList<String> getDateTimeList;

    /**
     * 经度
     */
    public double longitude;
    /**
     * 纬度
     */
    public double latitude;

    public int isUgc;

    public String matchGroup;


    public int getHeight() {
        return height;
    }

    public ArrayList<Slice> getSlices() {
        return slices;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSlices(ArrayList<Slice> slices) {
        this.slices = slices;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Width and height are not set by the constructor and stay 0 until setWidth and setHeight are
     * called.
     */
    public int width;
    public int height;

    public SavePreviewVideoRequest(String introduction, String match, String stadium, String image, String mp4Url, int duration, List<String> tags, String source, int includeUserContent, String date, String time, List<String> titles, ArrayList<String> getDateTimeList, int isUgc, String matchGroup) {

        this.introduction = introduction;
        // The match argument is stored as given.
        this.match = match;
        this.stadium = stadium;
        this.image = image;
        this.mp4Url = mp4Url;
        this.duration = duration;
        this.tags = tags;
        this.source = source;
        this.includeUserContent = includeUserContent;
        this.date = date;
        this.time = time;
        this.titles = titles;
        this.getDateTimeList = getDateTimeList;

        // 有已保存的定位时带上经纬度
        if (SharedPrefs.getInstance().getBoolean("localtionRefresh", false)) {
            // The stored strings are parsed with Double.parseDouble, so a value that is not a
            // number makes the constructor throw. When the flag is false, both coordinates stay
            // 0.0.
            longitude = Double.parseDouble(SharedPrefs.getInstance().getString("localtionLongitude"));
            latitude = Double.parseDouble(SharedPrefs.getInstance().getString("localtionLatitude"));
        }

        this.isUgc = isUgc;
        this.matchGroup = matchGroup;
    }


    /**
     * The boxed Long and String fields stay null unless set. A match slice leaves startTime,
     * endTime and halfCourtId null, and a stadium slice leaves start, end and matchId null.
     */
    public static class Slice implements Serializable {
        public Long start;
        public Long end;
        public Long startTime;
        public Long endTime;
        public String type;
        public String matchId;
        public String halfCourtId;
        public String cgCode;
        public String caCode;

        /**
         * 设置赛事切取视频的参数对象
         */
        public void setMathGetSlicePar(Long start, Long end, String matchId, String cgCode, String caCode) {
            // type marks which field set is filled. Calling the other setter afterwards changes
            // type and the shared codes but leaves the fields from the first call in place.
            type = "match";
            this.start = start;
            this.end = end;
            this.matchId = matchId;
            this.cgCode = cgCode;
            this.caCode = caCode;
        }

        /**
         * 设置球场切取视频的参数对象
         */
        public void setStadiumGetSlicePar(Long startTime, Long endTime, String halfCourtId, String cgCode, String caCode) {
            type = "stadium";
            this.startTime = startTime;
            this.endTime = endTime;
            this.halfCourtId = halfCourtId;
            this.cgCode = cgCode;
            this.caCode = caCode;
        }




    }


}
