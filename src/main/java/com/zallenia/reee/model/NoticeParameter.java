/*
 * Carries what one notice needs: half-court and stadium ids, a link, a message and a video id,
 * each behind a plain getter and setter.
 */
package com.zallenia.reee.model;

public class NoticeParameter {
	/**
	 * All five strings start as null, and the setters store whatever they are given, so null
	 * checks fall to the callers.
	 */
	public String halfCourtId;
	/**
	 * 直播页的链接
	 */
	public String link;
	/**
	 * 消息提示语
	 */
	public String message;
	public String stadiumId;
	/**
	 * 录像视频页面
	 */
	public String videoId;
	public String getHalfCourtId() {
		return halfCourtId;
	}
	public String getLink() {
		return link;
	}
	public String getMessage() {
		return message;
	}
	public String getStadiumId() {
		return stadiumId;
	}
	public String getVideoId() {
		return videoId;
	}
	public void setHalfCourtId(String halfCourtId) {
		this.halfCourtId = halfCourtId;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setStadiumId(String stadiumId) {
		this.stadiumId = stadiumId;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	
	
}
