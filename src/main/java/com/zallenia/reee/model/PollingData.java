/*
 * Carries one int count of unread messages per category, each defaulting to zero, and toString
 * prints all six counts in a fixed order.
 */
package com.zallenia.reee.model;

public class PollingData {
	/** 未读时间线消息数量 **/
	public int timeLine;
	/** 未读我的评论消息数量 **/
	public int comment;
	/** 未读我的点赞消息数量 **/
	public int commend;
	/** 未读我的系统消息数量 **/
	public int osnew;
	/** 未读我的建议反馈消息数量 **/
	public int feedback;
	/** 未读我的粉丝消息数量 **/
	public int fans;

	@Override
	public String toString() {
		return "PollingData [timeLine=" + timeLine + ", comment=" + comment
				+ ", commend=" + commend + ", osnew=" + osnew + ", feedback="
				+ feedback + ", fans=" + fans + "]";
	}

}
