/*
 * Represents a tag whose rule marker defaults to "#" and whose id is taken from a shared static
 * counter.
 */
package com.zallenia.reee.model;

/** 
 * 视频标签
 */

public class ReeeTag {
	/**
	 * Shared by all instances; each constructor takes its current value as the id and then
	 * increments it, so ids run 0, 1, 2 in creation order.
	 */
	public static int count=0;
	public int id;
	public String objectRule;
	public String objectText;
	
	public ReeeTag(String objectText) {
		super();
		this.objectRule = "#";
		this.objectText = objectText;
		id=count++;
	}
	
	public ReeeTag() {
		super();
		this.objectRule = "#";
		id=count++;
	}

	public String getObjectRule() {
		return objectRule;
	}
	
	public void setObjectRule(String objectRule) {
		this.objectRule = objectRule;
	}
	
	public String getObjectText() {
		return objectText;
	}
	
	public void setObjectText(String objectText) {
		this.objectText = objectText;
	}
	
	

}
