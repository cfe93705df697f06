/*
 * Holds a list of playing-time slots for a recording list, with its own nested slot bean of public
 * fields and accessors. That slot keeps playingTime as a String and has no end or creation time,
 * so it differs from RecordEntity's bean of the same simple name.
 */
package com.zallenia.reee.model;

import java.util.List;

public class RecordListEntity {

    /**
     * Null until set; no empty list is created by default.
     */
    public List<PlayingTimeListBean> playingTimeList;

    public List<PlayingTimeListBean> getPlayingTimeList() {
        return playingTimeList;
    }

    public void setPlayingTimeList(List<PlayingTimeListBean> playingTimeList) {
        this.playingTimeList = playingTimeList;
    }

    /**
     * Referenced as RecordListEntity.PlayingTimeListBean; a file that uses both this and
     * RecordEntity's bean must qualify at least one of the two names.
     */
    public static class PlayingTimeListBean {
        public String id;
        public String halfCourtId;
        public String halfCourtName;
        public String stadiumId;
        public String stadiumName;
        public String day;
        /**
         * Kept as text; any parsing or formatting is left to the caller.
         */
        public String playingTime;
        public int videoStatus;
        public String videoStatusDesc;
        public String cgCode;
        public String caCode;
        /**
         * Boxed Boolean, so null is possible besides true and false; check it before unboxing.
         */
        public Boolean isViewed;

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

        public String getStadiumId() {
            return stadiumId;
        }

        public void setStadiumId(String stadiumId) {
            this.stadiumId = stadiumId;
        }

        public String getStadiumName() {
            return stadiumName;
        }

        public void setStadiumName(String stadiumName) {
            this.stadiumName = stadiumName;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getPlayingTime() {
            return playingTime;
        }

        public void setPlayingTime(String playingTime) {
            this.playingTime = playingTime;
        }

        public int getVideoStatus() {
            return videoStatus;
        }

        public void setVideoStatus(int videoStatus) {
            this.videoStatus = videoStatus;
        }

        public String getVideoStatusDesc() {
            return videoStatusDesc;
        }

        public void setVideoStatusDesc(String videoStatusDesc) {
            this.videoStatusDesc = videoStatusDesc;
        }

        public String getCgCode() {
            return cgCode;
        }

        public void setCgCode(String cgCode) {
            this.cgCode = cgCode;
        }

        public String getCaCode() {
            return caCode;
        }

        public void setCaCode(String caCode) {
            this.caCode = caCode;
        }

        public Boolean getIsViewed() {
            return isViewed;
        }

        public void setIsViewed(Boolean isViewed) {
            this.isViewed = isViewed;
        }
    }
}
