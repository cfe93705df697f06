/*
 * Holds a recording service response: a list of playing-time slots and one regular-stadium entry,
 * each a static nested bean of public fields with accessors, so either can be created without an
 * outer instance. Unlike RecordListEntity, slot times here are longs, and each slot also carries
 * an end time and a creation time.
 */
package com.zallenia.reee.model;

import java.util.List;

/**
 * 录像服务返回bean
 */
public class RecordEntity {

    /**
     * Null until set; an absent list is not replaced by an empty one.
     */
    public List<PlayingTimeListBean> playingTimeList;

    public RegularStadiumBean regularStadium;

    public List<PlayingTimeListBean> getPlayingTimeList() {
        return playingTimeList;
    }

    public void setPlayingTimeList(List<PlayingTimeListBean> playingTimeList) {
        this.playingTimeList = playingTimeList;
    }

    public RegularStadiumBean getRegularStadium() {
        return regularStadium;
    }

    public void setRegularStadium(RegularStadiumBean regularStadium) {
        this.regularStadium = regularStadium;
    }

    /**
     * Distinct from RecordListEntity.PlayingTimeListBean despite the same simple name: here
     * playingTime, playingEndTime and createTime are longs, there playingTime is a String and the
     * other two are absent, so objects of one cannot be used as the other.
     */
    public static class PlayingTimeListBean {
        public String id;
        public String halfCourtId;
        public String halfCourtName;
        public String stadiumId;
        public String stadiumName;
        public String day;
        /**
         * The long times default to 0 when unset, which cannot be told apart from a real zero.
         */
        public long playingTime;
        /**
         * videoStatus is a raw int with its text kept separately in videoStatusDesc; nothing here
         * keeps the two consistent.
         */
        public int videoStatus;
        public long playingEndTime;
        public String videoStatusDesc;
        public String cgCode;
        public String caCode;
        /**
         * A boxed Boolean, so it may be null as well as true or false; unboxing it directly, for
         * example in an if condition, throws on null.
         */
        public Boolean isViewed;
        public long createTime;

        public String getCaCode() {
            return caCode;
        }

        public void setCaCode(String caCode) {
            this.caCode = caCode;
        }

        public String getCgCode() {
            return cgCode;
        }

        public void setCgCode(String cgCode) {
            this.cgCode = cgCode;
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

        public long getPlayingTime() {
            return playingTime;
        }

        public void setPlayingTime(long playingTime) {
            this.playingTime = playingTime;
        }

        public int getVideoStatus() {
            return videoStatus;
        }

        public void setVideoStatus(int videoStatus) {
            this.videoStatus = videoStatus;
        }

        public long getPlayingEndTime() {
            return playingEndTime;
        }

        public void setPlayingEndTime(long playingEndTime) {
            this.playingEndTime = playingEndTime;
        }

        public String getVideoStatusDesc() {
            return videoStatusDesc;
        }

        public void setVideoStatusDesc(String videoStatusDesc) {
            this.videoStatusDesc = videoStatusDesc;
        }

        public Boolean getIsViewed() {
            return isViewed;
        }

        public void setIsViewed(Boolean isViewed) {
            this.isViewed = isViewed;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * Single stadium entry attached to the response; null until set.
     */
    public static class RegularStadiumBean {
        public String coverImage;
        public String stadiumId;
        public String stadiumName;

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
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
    }
}
