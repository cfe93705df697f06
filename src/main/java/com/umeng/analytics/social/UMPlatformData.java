/*
 * Holds a user's social-platform details and renders them as one bracketed string, with the media
 * shown as its short code.
 */
package com.umeng.analytics.social;

public  class UMPlatformData {

	private UMedia media;
	private String usid;
	private String weiboId;
	private String name;
	private GENDER gender;
	
	public static enum UMedia{
		WEIXIN_CIRCLE("wxcircle"),//微信朋友圈
		WEIXIN_FAVORITE("wxfavorite"),//微信收藏
		SINA_WEIBO("tencent"),//新浪微博
		TENCENT_WEIBO("sina"),//腾讯微博
		QZONE("tencentqzone"),//QQ空间
		QQ("tencentqq");//QQ
		
		private String name;
		private UMedia(String name){
			this.name=name;
		}
		
		/**
		 * Returns the code passed to the constructor instead of the constant name, so QQ prints as
		 * tencentqq.
		 */
		public String toString(){
			return name;
		}
	}

	public static enum GENDER{
		MALE,
		FEMALE,
		UNKNOWN;
	}
	
	@Override
	public String toString() {
		// Fields never assigned print as null.
		return "UMPlatformData [meida=" + media + ", usid=" + usid
				+ ", weiboId=" + weiboId + ", name=" + name + ", gender="
				+ gender + "]";
	}
	
	
}
