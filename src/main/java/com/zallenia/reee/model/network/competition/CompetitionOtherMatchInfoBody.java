/*
 * Flattens a match group's schedule, held as days that each contain periods, into one list of
 * periods. getTotalPeriodList walks periodDayList, stamps each period with its day's id, start
 * time and application end time through setParentData, and appends the periods in day order.
 * PeriodListBean then formats those times with DateUtils and turns hasVideo and showState into
 * label text and a color string. The parent-derived getters only have values on beans that went
 * through getTotalPeriodList or setParentData.
 */
package com.zallenia.reee.model.network.competition;

import android.text.TextUtils;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CompetitionOtherMatchInfoBody {

    public String matchGroupId;
    public List<PeriodDayBean> periodDayList;

    public String getMatchGroupId() {
        return matchGroupId;
    }

    /**
     * Returns a new list on each call, empty when periodDayList is null or empty; a day whose
     * periodList is null or empty adds nothing. The periods added are the same objects held by the
     * days, so the parent fields written here are visible through periodDayList too.
     */
    public List<PeriodListBean> getTotalPeriodList(){
        List<PeriodListBean> totalList=new ArrayList<>();
        if (periodDayList!=null&&!periodDayList.isEmpty()) {
            for (int i = 0; i < periodDayList.size(); i++) {
                // getId runs before the periodList check, so a day without an id gets a random one
                // stored even when it has no periods; all periods of one day then share one
                // parentId.
                String id=periodDayList.get(i).getId();
                String startTime=periodDayList.get(i).getStartTime();
                String applyEndTime=periodDayList.get(i).getApplyEndTime();
                if (periodDayList.get(i).getPeriodList()!=null&&!periodDayList.get(i).getPeriodList().isEmpty()) {
                    for (PeriodListBean bean: periodDayList.get(i).getPeriodList()) {
                        bean.setParentData(id,startTime,applyEndTime);
                    }
                    totalList.addAll(periodDayList.get(i).getPeriodList());
                }
            }
        }
        return totalList;
    }

    public void setMatchGroupId(String matchGroupId) {
        this.matchGroupId = matchGroupId;
    }

    /**
     * An inner, non-static class, unlike PeriodListBean, so each instance holds a reference to an
     * enclosing CompetitionOtherMatchInfoBody.
     */
    public class PeriodDayBean {

        public String startTime;
        public String applyEndTime;
        public String id;
        public List<PeriodListBean> periodList;

        public String getApplyEndTime() {
            return applyEndTime;
        }

        /**
         * Lazily fills a null or empty id with a random UUID string and keeps it, so repeated
         * calls return the same value; a later setId replaces it.
         */
        public String getId() {
            if (TextUtils.isEmpty(id)) {
                id=UUID.randomUUID().toString();
            }
            return id;
        }

        public List<PeriodListBean> getPeriodList() {
            return periodList;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setApplyEndTime(String applyEndTime) {
            this.applyEndTime = applyEndTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPeriodList(List<PeriodListBean> periodList) {
            this.periodList = periodList;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

    public static class PeriodListBean {

        public String parentId;
        public String name;
        public String stadiumId;
        public String stadiumName;
        public String startTime;
        public String endTime;
        public String applyStartTime;
        public String applyEndTime;
        public int showState;
        public int matchingState;
        public int hasVideo;
        public int periodState;
        public String id;

        /**
         * These hold copies of the owning day's startTime and applyEndTime, and they stay null
         * until setParentData or their own setters run.
         */
        public String parentStartTime;
        public String parentApplyEndTime;

        public String getApplyEndTime() {
            return applyEndTime;
        }

        public String getApplyStartTime() {
            return applyStartTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getHasVideo() {
            return hasVideo;
        }

        public String getId() {
            return id;
        }

        public int getMatchingState() {
            return matchingState;
        }

        /**
         * Passes startTime and endTime, each with the patterns yyyy-MM-dd HH:mm:ss and HH:mm, to
         * DateUtils.convertDateFormat and joins the two results with a hyphen. If either call
         * throws, the stack trace is printed and the empty string is returned, never half a range.
         */
        public String getMathTimeAfterConv() {
            String time="";
            try {
                time=DateUtils.convertDateFormat(startTime, "yyyy-MM-dd HH:mm:ss","HH:mm")
                +"-"+DateUtils.convertDateFormat(endTime, "yyyy-MM-dd HH:mm:ss","HH:mm");
            }catch (Exception e){
                e.printStackTrace();
            }
            return time;
        }

        public String getName() {
            return name;
        }

        public String getParentApplyEndTime() {
            return parentApplyEndTime;
        }

        /**
         * Prefixes the converted parentApplyEndTime, written with the pattern MM月dd日 HH:mm, with
         * the label 报名结束 (sign-up ends); on any exception the result is the empty string, without
         * the label.
         */
        public String getParentApplyEndTimeAfterConv() {
            String time="";
            try {
                time="报名结束："+DateUtils.convertDateFormat(parentApplyEndTime,   "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm");
            }catch (Exception e){
                e.printStackTrace();
            }
            return time;
        }

        public String getParentId() {
            return parentId;
        }

        public String getParentStartTime() {
            return parentStartTime;
        }
        /**
         * Joins parentStartTime converted to MM月dd日, a space and DateUtils.getWeekday's result for
         * the same value; any exception yields the empty string.
         */
        public String getParentStartTimeAfterConv() {
            String time="";
            try {
                time=DateUtils.convertDateFormat(parentStartTime, "yyyy-MM-dd HH:mm:ss","MM月dd日")
                        +" "+ DateUtils.getWeekday(parentStartTime, "yyyy-MM-dd HH:mm:ss");
            }catch (Exception e){
                e.printStackTrace();
            }
            return time;
        }
        public int getPeriodState() {
            return periodState;
        }

        public int getShowState() {
            return showState;
        }
        /**
         * A hasVideo value of 1 wins over showState, as it does in getShowStateForString. The grey
         * set is exactly the states that the label method shows as full, not yet open, ended,
         * cancelled, and 9, the replay label. Both hasVideo 1 and showState 9 read 回看, yet only
         * the former is white. Every other value, including unknown ones, is white.
         */
        public String getShowStateColor(){
            if (hasVideo==1) {
                return "#FFFFFF";
            }
            // grey for states that can no longer be signed up for
            switch (showState){
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                    return "#999999";
                default:
                    return "#FFFFFF";
            }
        }
        /**
         * Chooses the button text: a hasVideo value of 1 gives 回看 before showState is read.
         * showState values 2 through 9 get their own labels except 7, which, like 0, 1 and any
         * unknown value, falls through to 报名.
         */
        public String getShowStateForString() {
            if (hasVideo==1) {
                return "回看";
            }
            switch (showState){
                case 2:
                    return "匹配详情";
                case 3:
                    return "已报满";
                case 4:
                    return "补录中";
                case 5:
                    return "未开始报名";
                case 6:
                    return "报名结束";
                case 8:
                    return "已取消";
                case 9:
                   return "回看";
                default:
                    return "报名";
            }
        }

        public String getStadiumId() {
            return stadiumId;
        }

        public String getStadiumName() {
            return stadiumName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setApplyEndTime(String applyEndTime) {
            this.applyEndTime = applyEndTime;
        }

        public void setApplyStartTime(String applyStartTime) {
            this.applyStartTime = applyStartTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setHasVideo(int hasVideo) {
            this.hasVideo = hasVideo;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMatchingState(int matchingState) {
            this.matchingState = matchingState;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentApplyEndTime(String parentApplyEndTime) {
            this.parentApplyEndTime = parentApplyEndTime;
        }

        /**
         * Sets all three parent fields at once; getTotalPeriodList uses it to stamp each period
         * with its day's values.
         */
        public void setParentData(String parentId,String parentStartTime,String parentApplyEndTime) {
            this.parentId = parentId;
            this.parentStartTime = parentStartTime;
            this.parentApplyEndTime = parentApplyEndTime;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setParentStartTime(String parentStartTime) {
            this.parentStartTime = parentStartTime;
        }

        public void setPeriodState(int periodState) {
            this.periodState = periodState;
        }

        public void setShowState(int showState) {
            this.showState = showState;
        }

        public void setStadiumId(String stadiumId) {
            this.stadiumId = stadiumId;
        }

        public void setStadiumName(String stadiumName) {
            this.stadiumName = stadiumName;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
