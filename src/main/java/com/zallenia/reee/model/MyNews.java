/*
 * Holds one news entry as a plain data object with public fields and direct accessors. Counts and
 * scores are typed as Number, there are four Date fields, and the rest are strings or flags.
 * Unlike Match, it does not implement Serializable.
 */
package com.zallenia.reee.model;

import java.util.Date;

public class MyNews {
	public String _id;
	/**
	 * The Number fields can hold any boxed numeric type and start as null, so callers must
	 * null-check them and choose a conversion. For example, a stored 3.7 reads as 3 through
	 * intValue().
	 */
	public Number actionNum;
	public String content;
	public String dataType;
	/**
	 * endTime, matchTime, scanCodeTime and startTime are independent Dates, and each is returned
	 * by reference, so mutating one changes this entry.
	 */
	public Date endTime;
	public String fromUserName;
	/**
	 * isEquipment and isPhoto are exposed as isEquipment()/setEquipment and isPhoto()/setPhoto.
	 * Tools that go by accessors therefore see properties named equipment and photo, while tools
	 * that read fields see the is-prefixed names.
	 */
	public boolean isEquipment;
	public boolean isPhoto;
	public String match;
	public Number matchAssist;
	public Number matchReb;
	public Date matchTime;
	public Number matchsCore;
	public Date scanCodeTime;
	public String stadium;
	public Date startTime;
	/**
	 * status is a Number rather than an int, so a missing status stays null instead of reading 0.
	 */
	public Number status;
	public String type;
	public String video;
	
	
	public Number getActionNum() {
		return actionNum;
	}


	
	public String getContent() {
		return content;
	}



	public String getDataType() {
		return dataType;
	}



	public Date getEndTime() {
		return endTime;
	}



	public String getFromUserName() {
		return fromUserName;
	}



	public String getMatch() {
		return match;
	}



	public Number getMatchAssist() {
		return matchAssist;
	}



	public Number getMatchReb() {
		return matchReb;
	}



	public Date getMatchTime() {
		return matchTime;
	}



	public Number getMatchsCore() {
		return matchsCore;
	}



	public Date getScanCodeTime() {
		return scanCodeTime;
	}



	public String getStadium() {
		return stadium;
	}



	public Date getStartTime() {
		return startTime;
	}



	public Number getStatus() {
		return status;
	}



	public String getType() {
		return type;
	}



	public String getVideo() {
		return video;
	}



	public String get_id() {
		return _id;
	}



	public boolean isEquipment() {
		return isEquipment;
	}



	public boolean isPhoto() {
		return isPhoto;
	}



	public void setActionNum(Number actionNum) {
		this.actionNum = actionNum;
	}



	public void setContent(String content) {
		this.content = content;
	}



	public void setDataType(String dataType) {
		this.dataType = dataType;
	}



	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}



	public void setEquipment(boolean isEquipment) {
		this.isEquipment = isEquipment;
	}



	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}



	public void setMatch(String match) {
		this.match = match;
	}



	public void setMatchAssist(Number matchAssist) {
		this.matchAssist = matchAssist;
	}



	public void setMatchReb(Number matchReb) {
		this.matchReb = matchReb;
	}



	public void setMatchTime(Date matchTime) {
		this.matchTime = matchTime;
	}



	public void setMatchsCore(Number matchsCore) {
		this.matchsCore = matchsCore;
	}



	public void setPhoto(boolean isPhoto) {
		this.isPhoto = isPhoto;
	}



	public void setScanCodeTime(Date scanCodeTime) {
		this.scanCodeTime = scanCodeTime;
	}



	public void setStadium(String stadium) {
		this.stadium = stadium;
	}



	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}



	public void setStatus(Number status) {
		this.status = status;
	}



	public void setType(String type) {
		this.type = type;
	}



	public void setVideo(String video) {
		this.video = video;
	}



	public void set_id(String _id) {
		this._id = _id;
	}



	

}
