/*
 * Describes one booked recording slot on a half court, storing its times both as long timestamps
 * and as text, and builds an "HH:mm-HH:mm" label from the long start and end times through
 * DateUtils.
 */
package com.zallenia.reee.model;

import android.text.TextUtils;
import android.util.Log;

import app.util.DateUtils;

/**
 * 预约录像bean
 */
public class RecordingPlan {

    public String id;
    public String halfCourtId;
    public String halfCourtName;
    /**
     * startTime and endTime are the values getRecoderPlanStr formats; playingTime and
     * playingEndTime are separate text fields that nothing here derives from them or keeps in step
     * with them.
     */
    public long startTime;
    public long endTime;
    public String playingTime;
    public String stadiumId;
    public String stadiumName;
    /**
     * Instance field used as the log tag in translationTime; it is public and non-static, so each
     * object carries its own copy.
     */
    public String Tag ="RecordingPlan";
    public String playingEndTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getStadiumId() {
        return stadiumId;
    }

    public void setStadiumId(String stadiumId) {
        this.stadiumId = stadiumId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHalfCourtId() {
        return halfCourtId;
    }

    public void setHalfCourtId(String halfCourtId) {
        this.halfCourtId = halfCourtId;
    }

    public String getHalfCourtName() {
        return halfCourtName;
    }

    public void setHalfCourtName(String halfCourtName) {
        this.halfCourtName = halfCourtName;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }

    public String getPlayingTime() {
        return playingTime;
    }

    public void setPlayingTime(String playingTime) {
        this.playingTime = playingTime;
    }

    public String getPlayingEndTime() {
        return playingEndTime;
    }

    public void setPlayingEndTime(String playingEndTime) {
        this.playingEndTime = playingEndTime;
    }

    /**
     * Returns for example "09:00-10:30" when both formatted parts are non-empty, and null
     * otherwise, so callers must handle a null label.
     */
    public String getRecoderPlanStr(){
        String st=DateUtils.format(this.getStartTime(),"HH:mm");
        String et=DateUtils.format(this.getEndTime(),"HH:mm");
        if (!TextUtils.isEmpty(st)&&!TextUtils.isEmpty(et)) {
            return  st+"-"+et;
        }
        return null;
    }

    // "yyyy-MM-dd HH:mm:ss" -> "HH:mm"
    private  String  translationTime(String time){
        String date =null  ;

        try {
            // Takes the text after the first space and cuts it at the last colon, so a time part
            // of "14:30:00" yields "14:30".
            String timeStr =  time.split(" ")[1];
            int index =timeStr.lastIndexOf(":");
            date = timeStr.substring(0,index);
        }catch (Exception e){
            Log.e(Tag,e.getMessage());
        }
        return  date;
    }


}
