/*
 * Groups the video records of one venue period: a PeriodBean with its time span and names, a list
 * of HalfCourtListBean entries each holding its own records, and a venue-wide matchList. Only the
 * venue-wide list is guaranteed non-null, because getTotalGameVideoRecordModel creates it on first
 * access; the half-court lists and their records are returned as stored.
 */
package com.zallenia.reee.model.network.competition;

import com.zallenia.reee.model.GameVideoRecordModel;

import java.util.ArrayList;
import java.util.List;

public class SelectGamePersenterBody {
    public PeriodBean period;
    public List<HalfCourtListBean> halfCourtList;
    /**
     * Has no plain getter or setter; read it through getTotalGameVideoRecordModel to get the
     * null-to-empty guarantee.
     */
    public List<GameVideoRecordModel> matchList;

    public SelectGamePersenterBody() {
    }

    public List<HalfCourtListBean> getHalfCourtList() {
        return halfCourtList;
    }

    public PeriodBean getPeriod() {
        return period;
    }

    /**
     * 获取当前场地所有的 视频数据
     */
    public List<GameVideoRecordModel> getTotalGameVideoRecordModel() {
        // Replaces a null list with an empty ArrayList and stores it, so later calls and direct
        // field reads see the same list, and items added to it persist.
        if (matchList == null)
            matchList = new ArrayList<>();
        return matchList;
    }

    public void setHalfCourtList(List<HalfCourtListBean> halfCourtList) {
        this.halfCourtList = halfCourtList;
    }

    public void setPeriod(PeriodBean period) {
        this.period = period;
    }

    public static class HalfCourtListBean {
        public String halfCourtName;
        /**
         * Unlike the outer matchList, this list is returned as stored and may be null.
         */
        public List<GameVideoRecordModel> matchList;

        public String getHalfCourtName() {
            return halfCourtName;
        }

        public List<GameVideoRecordModel> getMatchList() {
            return matchList;
        }

        public void setHalfCourtName(String halfCourtName) {
            this.halfCourtName = halfCourtName;
        }

        public void setMatchList(List<GameVideoRecordModel> matchList) {
            this.matchList = matchList;
        }
    }

    public static class PeriodBean {
        public long endTime;
        public String name;
        public String stadiumName;
        public long startTime;

        public long getEndTime() {
            return endTime;
        }

        public String getName() {
            return name;
        }

        public String getStadiumName() {
            return stadiumName;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStadiumName(String stadiumName) {
            this.stadiumName = stadiumName;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }
}
