/*
 * Request body that carries a group code, a camera code, a play position and a start time.
 */
package com.zallenia.reee.model;

public class GetNewTenRequest {
	
	public long currentPlayTime;
	public String getCameraCode;
	public String cgCode;
	public String startTime;


	/**
	 * Takes cgCode before getCameraCode, the reverse of the field order.
	 */
	public GetNewTenRequest(String cgCode,String getCameraCode,long currentPlayTime,String startTime){
		this.currentPlayTime = currentPlayTime;
		this.getCameraCode = getCameraCode;
		this.cgCode = cgCode;
		this.startTime = startTime;
	}
}
