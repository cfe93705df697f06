/*
 * Holds the details of one highlight video as public fields with matching accessors, and can copy
 * itself into a VideoItem through parseVideoItem. Most members are plain get/set pairs; only
 * getUser and parseVideoItem have logic. Because the fields are public, callers may read or write
 * them without the accessors.
 */
package com.zallenia.reee.model;

import java.util.Date;

/**
 * 每个集锦视频的详细信息
 * 
 */
public class DetailVideoItem {
	public String id;
	public int type;
	/**
	 * 视频简介
	 */
	public String introduction;
	public String source;
	public String image;
	public String link;
	public String m3u8Url;
	public String mp4Url;
	public float duration;
	public int commentCount;
	public int commendCount;
	public int playCount;
	public int isOpen;
	public String stadium;
	public String[] tags;
	/**
	 * May be null; getUser hides that, but parseVideoItem passes this raw value on.
	 */
	public User user;
	public Date pushTime;
	public Date createTime;
	public String matchGroup;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getM3u8Url() {
		return m3u8Url;
	}

	public void setM3u8Url(String m3u8Url) {
		this.m3u8Url = m3u8Url;
	}

	public String getMp4Url() {
		return mp4Url;
	}

	public void setMp4Url(String mp4Url) {
		this.mp4Url = mp4Url;
	}

	public float getDuration() {
		return duration;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getCommendCount() {
		return commendCount;
	}

	public void setCommendCount(int commendCount) {
		this.commendCount = commendCount;
	}

	public int getPlayCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public String getStadium() {
		return stadium;
	}

	public void setStadium(String stadium) {
		this.stadium = stadium;
	}

	public String[] getTags() {
		return tags;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	/**
	 * When no user is set, it returns a new empty User on each call without storing it, so edits
	 * to that returned object are lost and the field stays null.
	 */
	public User getUser() {
		if (user == null) {
			return new User();
		}
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Date getPushTime() {
		return pushTime;
	}

	public void setPushTime(Date pushTime) {
		this.pushTime = pushTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	
	/**
	 * Writes this item's fields into the given VideoItem, or into a new one when null is passed,
	 * and returns that object. Passing an existing instance overwrites its matching fields in
	 * place. Each value comes from this object's fields directly, not from its getters.
	 */
	public VideoItem parseVideoItem(VideoItem videoItem){
		if(videoItem==null){
			videoItem = new VideoItem();
		}
		videoItem.setId(id);
		videoItem.setType(type);
		videoItem.setIntroduction(introduction);
		videoItem.setSource(source);
		videoItem.setImage(image);
		videoItem.setLink(link);
		videoItem.setM3u8Url(m3u8Url);
		videoItem.setMp4Url(mp4Url);
		videoItem.setDuration(duration);
		videoItem.setCommentCount(commentCount);
		videoItem.setCommendCount(commendCount);
		videoItem.setPlayCount(playCount);
		videoItem.setTags(tags);
		videoItem.setIsOpen(isOpen);
		videoItem.setPushTime(pushTime);
		videoItem.setCreateTime(createTime);
		// Uses the raw field, not getUser, so a missing user reaches the VideoItem as null rather
		// than as an empty User.
		videoItem.setUserObj(user);
		videoItem.setMatchGroup(matchGroup);
		videoItem.setStadium(stadium);
		return videoItem;
	}

	public String getMatchGroup() {
		return matchGroup;
	}

	public void setMatchGroup(String matchGroup) {
		this.matchGroup = matchGroup;
	}
}
