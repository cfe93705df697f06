/*
 * Holds the stadium, half-court, code, day, type and start values that describe one set of videos,
 * along with the GetVideoModle entries produced for it. The constructor and setDay both shorten a
 * dashed day to a compact form. getStart turns the stored millisecond string into formatted text,
 * and getGetVideoModles exposes only the entries whose composition succeeded. setGetVideoModles
 * copies the given entries into a list this object owns.
 */
package com.zallenia.reee.model;

import android.text.TextUtils;

import app.util.DateUtils;
import app.util.TranscodeUploader;

import java.util.ArrayList;

public class GetVideoInfo {

    // 球场使用名称
    public String stadiumName;
    // 球场使用id
    public String stadiumId;
    // 半场使用id
    public String halfCourtId;
    public String cgCode;
    public String caCode;
    // 日期
    public String day;
    // 类型
    public String type;
    // 开始时间（毫秒数）
    public String start;

    /**
     * 是否为比赛时生成比赛视频
     */
    public boolean isMatchGet = false;

    public String projectId;


    /**
     * Stored in full, including entries that failed to compose; the getter filters them out.
     */
    public ArrayList<GetVideoModle> getVideoModles;

    public GetVideoInfo(
            String stadiumId ,String stadiumName ,
                String halfCourtId ,  String cgCode ,
                String caCode ,  String day ,
                String type ,String start
    ) {
        this.stadiumId = stadiumId ;
        this.stadiumName = stadiumName;
        this.halfCourtId = halfCourtId ;
        this.cgCode = cgCode ;
        this.caCode = caCode ;
        this.day = day ;
        this.type = type ;
        this.start = start ;

        // A dashed day such as "YYYY-MM-DD" loses its dashes and then its first two characters,
        // giving "YYMMDD"; a null or empty day, or one without a dash, is stored unchanged.
        if(!TextUtils.isEmpty(day) && day.contains("-")){
            this.day=day.replace("-","");
            this.day = this.day.substring(2);
        }
    }

    public String getCaCode() {
        return caCode;
    }

    public String getCgCode() {
        return cgCode;
    }

    public String getDay() {
        return day;
    }

    /**
     * Builds a fresh list on every call, so changes to the result do not reach this object; it is
     * empty, never null, when there are no entries or none has composed.
     */
    public ArrayList<GetVideoModle> getGetVideoModles() {
        ArrayList<GetVideoModle> getVideosSucess = new ArrayList<>();
        if(getVideoModles!=null&&!getVideoModles.isEmpty()){
            for (GetVideoModle model : getVideoModles) {
                if(model.isComposeSucess()){
                    getVideosSucess.add(model);
                }
            }
        }
        return getVideosSucess ;
    }

    public String getHalfCourtId() {
        return halfCourtId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getStadiumId() {
        return stadiumId;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public String getStart() {
        // A null or empty start gives null; otherwise start must hold epoch milliseconds as a
        // decimal long, and any exception from parsing or formatting is logged and also yields
        // null.
        if(TextUtils.isEmpty(start)){
            return null;
        }

        String startTime = null ;
        try {
            startTime = DateUtils.format(Long.parseLong(start),"yyyy-MM-dd HH:mm:ss.SSS");
        } catch (Exception e) {
            TranscodeUploader.logInfo("",e.getMessage());
        }
        return startTime ;
    }

    public String getType() {
        return type;
    }

    public boolean isMatchGet() {
        return isMatchGet;
    }

    public void setCaCode(String caCode) {
        this.caCode = caCode;
    }

    public void setCgCode(String cgCode) {
        this.cgCode = cgCode;
    }

    public void setDay(String day) {
        this.day = day;
        // Same normalization as the constructor, so values set either way share one format.
        if(!TextUtils.isEmpty(day) && day.contains("-")){
            this.day=day.replace("-","");
            this.day = this.day.substring(2);
        }
    }

    public void setGetVideoModles(ArrayList<GetVideoModle> getVideoModles) {
        // A null argument is ignored, and so is the list this object already holds, since clearing
        // it first would leave nothing to add back.
        if(getVideoModles==null||getVideoModles==this.getVideoModles){
            return;
        }
        if(this.getVideoModles==null){
            this.getVideoModles = new ArrayList<>();
        }
        // Elements are copied in, so later edits to the caller's list do not change this one.
        this.getVideoModles.clear();
        this.getVideoModles.addAll(getVideoModles);
    }

    public void setHalfCourtId(String halfCourtId) {
        this.halfCourtId = halfCourtId;
    }

    public void setMatchGet(boolean matchGet) {
        isMatchGet = matchGet;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setStadiumId(String stadiumId) {
        this.stadiumId = stadiumId;
    }

    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setType(String type) {
        this.type = type;
    }
}
