/*
 * Groups one batch of recommendation content: two lists of SlideShow entries, a list of VideoItem
 * posts, and key, sort and count values, all as public fields with accessors. toString prints
 * every field, with each list rendered through its own toString.
 */
package com.zallenia.reee.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendData  implements Serializable{
	/**
	 * The lists are typed as ArrayList rather than List, so setters accept only that class; each
	 * stays null until set, with no empty default, so callers must null-check before iterating.
	 */
	public ArrayList<SlideShow> slideShowList;
	public ArrayList<SlideShow> redTagList;
	public ArrayList<VideoItem> postList;
	public String key;
	public int sort;//排序号
	/**
	 * recommendNum is a float and reqUserRecommend an int, with no range enforced here; both
	 * default to zero when unset.
	 */
	public float recommendNum;
	public int reqUserRecommend;
	public ArrayList<SlideShow> getSlideShowList() {
		return slideShowList;
	}
	public void setSlideShowList(ArrayList<SlideShow> slideShowList) {
		this.slideShowList = slideShowList;
	}
	public ArrayList<SlideShow> getRedTagList() {
		return redTagList;
	}
	public void setRedTagList(ArrayList<SlideShow> redTagList) {
		this.redTagList = redTagList;
	}
	public ArrayList<VideoItem> getPostList() {
		return postList;
	}
	public void setPostList(ArrayList<VideoItem> postList) {
		this.postList = postList;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public float getRecommendNum() {
		return recommendNum;
	}
	public void setRecommendNum(float recommendNum) {
		this.recommendNum = recommendNum;
	}
	public int getReqUserRecommend() {
		return reqUserRecommend;
	}
	public void setReqUserRecommend(int reqUserRecommend) {
		this.reqUserRecommend = reqUserRecommend;
	}
	@Override
	public String toString() {
		return "RecommendData [slideShowList=" + slideShowList + ", redTagList="
				+ redTagList + ", postList=" + postList + ", key=" + key
				+ ", sort=" + sort + ", recommendNum=" + recommendNum
				+ ", reqUserRecommend=" + reqUserRecommend + "]";
	}
	
	
}
