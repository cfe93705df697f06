/*
 * Holds one match entry as a plain data object. Every field is public and paired with a getter and
 * a setter that read or write it directly, with no checks, conversions or derived values. The
 * class implements Serializable, so a whole entry, including its Date values, can be written out
 * and read back as one object.
 */
package com.zallenia.reee.model;

import java.io.Serializable;
import java.util.Date;

/**
 * The suppressed warning concerns the serialization version id. With none declared, Java derives
 * that id from the class structure, so adding, removing or retyping a field makes Match objects
 * serialized before the change unreadable.
 */
@SuppressWarnings("serial")
public class Match implements Serializable {
	
	/**
	 * _id and matchId are separate string fields with separate accessors, and nothing here ties
	 * them together or keeps them equal.
	 */
	public String _id;
	
	public String matchId;

	public String title;

	/**
	 * startTime and dateTime are independent Date fields. Their getters return the stored Date
	 * object itself, so a caller that mutates it also changes this match.
	 */
	public Date startTime;

	/**
	 * status and playType are raw ints with no values defined in this class, and an instance that
	 * was never set reads 0 for both.
	 */
	public int status;
	
	public String image;
	
	public String sortName;
	
	public String displayName;
	
	public int playType;
	
	public Date dateTime;
	
	public String cameraCode;
	
	public String homeTeamName;
	
	public String vgId;
	
	public String match;
	
	public String mgName;
	
	public String halfCourtId;
	
	public String m3u8Url;
	
	public String duration;
	
	public String visitTeamName;
	
	public String homeTeamLogo;
	
	public String visitTeamLogo;
	
	/**
	 * Both scores start at 0, so an unset score cannot be told apart from a real score of zero.
	 */
	public int visitTeamScore;
	
	public int homeTeamScore;
	
	public boolean multiAngle;
	
	
	/**
	 * The two default logo fields start at -1 rather than 0, so -1 means no default logo value has
	 * been assigned. The setters accept any int, -1 included.
	 */
	public int defaultHomeTeamLogo = -1;
	
	public int defaultVisitTeamLogo = -1;
	
	
	public String getCameraCode() {
		return cameraCode;
	}
	
	public Date getDateTime() {
		return dateTime;
	}
	
	public int getDefaultHomeTeamLogo() {
		return defaultHomeTeamLogo;
	}
	
	public int getDefaultVisitTeamLogo() {
		return defaultVisitTeamLogo;
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	public String getDuration() {
		return duration;
	}

	public String getHalfCourtId() {
		return halfCourtId;
	}

	public String getHomeTeamLogo() {
		return homeTeamLogo;
	}
	
	public String getHomeTeamName() {
		return homeTeamName;
	}
	
	public int getHomeTeamScore() {
		return homeTeamScore;
	}
	
	public String getImage() {
		return image;
	}
	
	public String getM3u8Url() {
		return m3u8Url;
	}

	public String getMatch() {
		return match;
	}

	public String getMatchId() {
		return matchId;
	}
	
	public String getMgName() {
		return mgName;
	}
	
	public int getPlayType() {
		return playType;
	}
	
	public String getSortName() {
		return sortName;
	}
	
	public Date getStartTime() {
		return startTime;
	}
	
	public int getStatus() {
		return status;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getVgId() {
		return vgId;
	}
	
	public String getVisitTeamLogo() {
		return visitTeamLogo;
	}

	public String getVisitTeamName() {
		return visitTeamName;
	}
	
	public int getVisitTeamScore() {
		return visitTeamScore;
	}
	
	public String get_id() {
		return _id;
	}
	
	public boolean isMultiAngle() {
		return multiAngle;
	}
	
	public void setCameraCode(String cameraCode) {
		this.cameraCode = cameraCode;
	}
	
	public void setDateTime(Date dateTime) {
		this.dateTime = dateTime;
	}
	
	public void setDefaultHomeTeamLogo(int defaultHomeTeamLogo) {
		this.defaultHomeTeamLogo = defaultHomeTeamLogo;
	}
	
	public void setDefaultVisitTeamLogo(int defaultVisitTeamLogo) {
		this.defaultVisitTeamLogo = defaultVisitTeamLogo;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public void setDuration(String duration) {
		this.duration = duration;
	}
	
	public void setHalfCourtId(String halfCourtId) {
		this.halfCourtId = halfCourtId;
	}

	public void setHomeTeamLogo(String homeTeamLogo) {
		this.homeTeamLogo = homeTeamLogo;
	}
	
	public void setHomeTeamName(String homeTeamName) {
		this.homeTeamName = homeTeamName;
	}
	
	public void setHomeTeamScore(int homeTeamScore) {
		this.homeTeamScore = homeTeamScore;
	}
	
	public void setImage(String image) {
		this.image = image;
	}
	
	public void setM3u8Url(String m3u8Url) {
		this.m3u8Url = m3u8Url;
	}

	public void setMatch(String match) {
		this.match = match;
	}
	
	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}
	
	public void setMgName(String mgName) {
		this.mgName = mgName;
	}
	
	public void setMultiAngle(boolean multiAngle) {
		this.multiAngle = multiAngle;
	}
	
	public void setPlayType(int playType) {
		this.playType = playType;
	}
	
	public void setSortName(String sortName) {
		this.sortName = sortName;
	}
	
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setVgId(String vgId) {
		this.vgId = vgId;
	}
	
	public void setVisitTeamLogo(String visitTeamLogo) {
		this.visitTeamLogo = visitTeamLogo;
	}
	
	public void setVisitTeamName(String visitTeamName) {
		this.visitTeamName = visitTeamName;
	}
	
	public void setVisitTeamScore(int visitTeamScore) {
		this.visitTeamScore = visitTeamScore;
	}
	
	public void set_id(String _id) {
		this._id = _id;
	}
	
	
	
}
