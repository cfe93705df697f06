/*
 * Builds a device-token registration body with a fixed platform and vendor, and adds the current
 * user's id only when one is known.
 */
package com.zallenia.reee.model;

import android.text.TextUtils;

import app.user.UserStore;

public class DeviceTokenRequest {
		public String deviceToken;
		public String deviceInfo;
		public String platform;
		public String vendor;
		public String userId;
		public DeviceTokenRequest(String deviceToken,String deviceInfo){
			this.platform = "android";
			this.vendor = "xinge";
			this.deviceToken = deviceToken;
			this.deviceInfo = deviceInfo;
			// userId stays null when no user is stored or the stored user's id is empty.
			if(UserStore.getUser()!=null && !TextUtils.isEmpty(UserStore.getUser().getId())){
				this.userId = UserStore.getUser().getId();
			}
		
		}
}
