/*
 * A serializable holder for the half-court video an order refers to. It stores half-court and
 * stadium ids with their names, start and end times as strings, and an image, each behind a plain
 * getter and setter.
 */
package com.zallenia.reee.model;

import java.io.Serializable;

/**
 * OrderItem holds one of these in its halfCourtVideo field, so this class must stay serializable
 * for an OrderItem carrying a video to serialize.
 */
@SuppressWarnings("serial")
public class OrderPlayHalfCourtVideo implements Serializable {
	/**
	 * 半场
	 */
	public String halfCourt;
	/**
	 * 半场名称
	 */
	public String halfCourtName;
	/**
	 * 开始时间
	 */
	public String startTime;
	/**
	 * 结束时间
	 */
	public String endTime;
	/**
	 * 球馆
	 */
	public String stadium;
	/**
	 * 图片
	 */
	public String image;
	/**
	 * 球馆名称
	 */
	public String stadiumName;

	/**
	 * The times are strings rather than Dates, so no parsing or time-zone handling happens here,
	 * and ordering or comparing them is left to callers.
	 */
	public String getEndTime() {
		return endTime;
	}

	public String getHalfCourt() {
		return halfCourt;
	}

	public String getHalfCourtName() {
		return halfCourtName;
	}

	public String getImage() {
		return image;
	}

	public String getStadium() {
		return stadium;
	}

	public String getStadiumName() {
		return stadiumName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setHalfCourt(String halfCourt) {
		this.halfCourt = halfCourt;
	}

	public void setHalfCourtName(String halfCourtName) {
		this.halfCourtName = halfCourtName;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setStadium(String stadium) {
		this.stadium = stadium;
	}

	public void setStadiumName(String stadiumName) {
		this.stadiumName = stadiumName;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

}
