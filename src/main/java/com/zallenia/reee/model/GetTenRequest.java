/*
 * Request body for a match group's half court, camera and video groups at a play position. It adds
 * stored coordinates when the location-refresh preference is on.
 */
package com.zallenia.reee.model;

import app.util.SharedPrefs;

public class GetTenRequest {
		public double longitude;//经度
		public double latitude;//维度
		public String getCameraCode;
		public String[] vgIds;
		public String halfCourt;
		public String match;
		public String matchGroup;
		public String startTime;
		public long currentPlayTime;
		public GetTenRequest(String match, String matchGroup, String halfCourt, String getCameraCode, long currentPlayTime, String startTime,String[] vgIds){
			this.currentPlayTime = currentPlayTime;
			this.getCameraCode = getCameraCode;
			this.halfCourt = halfCourt;
			this.vgIds = vgIds;
			this.startTime = startTime;
			this.match = match;
			this.matchGroup = matchGroup;
			
			// Without the flag, longitude and latitude stay 0.0. With it, Double.parseDouble
			// throws if either stored string is null or is not a number.
			boolean localtionRefresh = SharedPrefs.getInstance().getBoolean("localtionRefresh", false);
			if(localtionRefresh ){
				this.longitude  = Double.parseDouble(SharedPrefs.getInstance().getString("localtionLongitude"));
				this.latitude  = Double.parseDouble(SharedPrefs.getInstance().getString("localtionLatitude"));
			}
		
		}
		
}
