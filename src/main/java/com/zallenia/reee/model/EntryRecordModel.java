/*
 * Holds one period's point record for a match group: counts for score, blocks, three-pointers,
 * rebounds and steals, the period's time window, the video state, and whether the request
 * succeeded. getTime turns the stored start and end strings into a single display line, and the
 * other members are plain accessors over public fields.
 */
package com.zallenia.reee.model;

import app.util.DateUtils;

/**
 * 现在点数记录
 */
public class EntryRecordModel {
	public String matchId;
	public String stadiumId;
	public String matchGroupId;
	public String matchGroupName;
	public String periodId;
	public String periodName;
	/**
	 * The counts are plain ints with no range check, so the setters store any value.
	 */
	public int score;
	public int block;
	public int threePointShot;
	public int reb;
	public int steal;
	/**
	 * Marks a record that has no data; it is independent of success, and both default to false.
	 */
	public boolean isEmpty;
	public boolean success;//网络请求是否成功
	public String periodStartTime;
	public String periodEndTime;
	public String userId;
	public int videoState;//视频状态：-1: 未上传 0: 待转码 1: 待审核 2：待发布 3：删除 4: 不通过 5: 发布
	
	
	/**
	 * Expects both times as "yyyy-MM-dd HH:mm:ss" and builds "<date as yyyy年MM月dd日> <weekday>
	 * HH:mm-HH:mm". For example, a start time ending in 19:00:00 and an end time ending in
	 * 20:30:00 give a line that ends in "19:00-20:30".
	 */
	public String getTime(){
		String time = "";
		// time is assigned only after all four conversions succeed, so any exception leaves the
		// empty string and a partial line is never returned.
		try {
			String formatTime1 = DateUtils.convertDateFormat(periodStartTime, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日");
			String weeK = DateUtils.getWeekday(periodStartTime, "yyyy-MM-dd HH:mm:ss");
			String StartTime = DateUtils.convertDateFormat(periodStartTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
			String EndTime = DateUtils.convertDateFormat(periodEndTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
			time = formatTime1 +" "+ weeK+" " + StartTime+"-"+EndTime;
		} catch (Exception e) {
		}
		return time;
	}
	

	public String getUserId() {
		return userId;
	}


	public void setUserId(String userId) {
		this.userId = userId;
	}


	public int getVideoState() {
		return videoState;
	}
	public void setVideoState(int videoState) {
		this.videoState = videoState;
	}
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getMatchId() {
		return matchId;
	}
	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}
	public String getStadiumId() {
		return stadiumId;
	}
	public void setStadiumId(String stadiumId) {
		this.stadiumId = stadiumId;
	}
	public String getMatchGroupId() {
		return matchGroupId;
	}
	public void setMatchGroupId(String matchGroupId) {
		this.matchGroupId = matchGroupId;
	}
	public String getMatchGroupName() {
		return matchGroupName;
	}
	public void setMatchGroupName(String matchGroupName) {
		this.matchGroupName = matchGroupName;
	}
	public String getPeriodId() {
		return periodId;
	}
	public void setPeriodId(String periodId) {
		this.periodId = periodId;
	}
	public String getPeriodName() {
		return periodName;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getBlock() {
		return block;
	}
	public void setBlock(int block) {
		this.block = block;
	}
	public int getThreePointShot() {
		return threePointShot;
	}
	public void setThreePointShot(int threePointShot) {
		this.threePointShot = threePointShot;
	}
	public int getReb() {
		return reb;
	}
	public void setReb(int reb) {
		this.reb = reb;
	}
	public int getSteal() {
		return steal;
	}
	public void setSteal(int steal) {
		this.steal = steal;
	}
	public String getPeriodStartTime() {
		return "";
	}
	public void setPeriodStartTime(String periodStartTime) {
		this.periodStartTime = periodStartTime;
	}
	public String getPeriodEndTime() {
		return periodEndTime;
	}
	public void setPeriodEndTime(String periodEndTime) {
		this.periodEndTime = periodEndTime;
	}


	public boolean isEmpty() {
		return isEmpty;
	}
	public void setEmpty(boolean isEmpty) {
		this.isEmpty = isEmpty;
	}
	
	

	
	
}
