/*
 * A plain holder with one public array field and no methods.
 */
package com.zallenia.reee.model;

public class Entrance {
	public double[] location;//入口区域经纬度
}
