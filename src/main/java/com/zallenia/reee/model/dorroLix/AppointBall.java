/*
 * Plain data holder for one 预约毽球 entry. It has public fields with matching getters and setters and
 * no logic or validation. Times are longs, counts are ints, the fee is a String and the original
 * price is an int.
 */
package com.zallenia.reee.model.dorroLix;

/**
 * 预约毽球
 *
 */
public class AppointBall {

    public int actualCount;//实际报名人数
    public long applyEndTime;//报名结束时间
    public String applyFee;//报名费
    public long applyStartTime;//报名开始时间
    /**
     * The meaning of each state value is not defined here; the int is stored as given.
     */
    public int ballState;//状态
    public long endTime;//结束时间
    public String halfCourtId;//场地ID
    public String introduction;//简介
    /**
     * No relation between minCount, maxCount and actualCount is checked, so any combination can be
     * stored.
     */
    public int maxCount;//最大报名人数
    public int minCount;//最小开团人数
    /**
     * This field name starts with a capital letter, unlike the others. Its accessors are
     * getOriginalPrice and setOriginalPrice.
     */
    public int OriginalPrice;//原价
    public String rule;//规则
    /**
     * stadiumId is stored alongside halfCourtId; neither is checked against the other.
     */
    public String stadiumId;
    public long startTime;//开始时间
    public String title;//标题

    public int getActualCount() {
        return actualCount;
    }

    public long getApplyEndTime() {
        return applyEndTime;
    }

    public String getApplyFee() {
        return applyFee;
    }

    public long getApplyStartTime() {
        return applyStartTime;
    }

    public int getBallState() {
        return ballState;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getHalfCourtId() {
        return halfCourtId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getOriginalPrice() {
        return OriginalPrice;
    }

    public String getRule() {
        return rule;
    }

    public String getStadiumId() {
        return stadiumId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setActualCount(int actualCount) {
        this.actualCount = actualCount;
    }

    public void setApplyEndTime(long applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public void setApplyFee(String applyFee) {
        this.applyFee = applyFee;
    }

    public void setApplyStartTime(long applyStartTime) {
        this.applyStartTime = applyStartTime;
    }

    public void setBallState(int ballState) {
        this.ballState = ballState;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHalfCourtId(String halfCourtId) {
        this.halfCourtId = halfCourtId;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    /**
     * The parameter differs from the field only in case, so the bare assignment needs no "this."
     * qualifier.
     */
    public void setOriginalPrice(int originalPrice) {
        OriginalPrice = originalPrice;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setStadiumId(String stadiumId) {
        this.stadiumId = stadiumId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
