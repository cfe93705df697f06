/*
 * Holds one feedback entry: the author's nickname, the problem type, the content, a contact
 * mobile, whether the entry was answered and when it was created. It has plain accessors and a
 * toString that prints every field.
 */
package com.zallenia.reee.model;

import java.io.Serializable;
import java.util.Date;

public class FeedBackItem implements Serializable{
	/**
	 * The accessor pair keeps the underscore, as get_id and set_id, to match the field name.
	 */
	public String _id;
	public String nickname;
	public int type;//问题类型
	public String content;
	public String mobile;
	/**
	 * An int flag rather than a boolean, and this class gives no meaning to its values.
	 */
	public int isFeedback;
	public Date createTime;
	public String avatar;//平台回复的内容
	
	
	
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String get_id() {
		return _id;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public int getIsFeedback() {
		return isFeedback;
	}
	public void setIsFeedback(int isFeedback) {
		this.isFeedback = isFeedback;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	/**
	 * Prints all eight fields, including mobile and content, in declaration order.
	 */
	@Override
	public String toString() {
		return "FeedBackItem [_id=" + _id + ", nickname=" + nickname
				+ ", type=" + type + ", content=" + content + ", mobile="
				+ mobile + ", isFeedback=" + isFeedback + ", createTime="
				+ createTime + ", avatar=" + avatar + "]";
	}
	
	
	
	
}
