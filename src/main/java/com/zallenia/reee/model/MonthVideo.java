/*
 * Pairs a month label with an array of strings in a serializable holder.
 */
package com.zallenia.reee.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * @category com.zallenia.reee.model
 * @description 历史视频的模型
 */
public class MonthVideo implements Serializable {
	
	/** 月份 */
	public String month;
	/** 月份下的视频信息列表 */
	public String[] list;
	
	public String[] getList() {
		return list;
	}
	public String getMonth() {
		return month;
	}
	public void setList(String[] list) {
		this.list = list;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	/**
	 * Arrays.toString prints the array contents, such as [a, b], or null when list is unset.
	 */
	@Override
	public String toString() {
		return "MonthVideo [month=" + month + ", list="
				+ Arrays.toString(list) + "]";
	}
	
}
