/*
 * Event carrying a video list reference plus sort, post, tag, recommend number and key values,
 * which are set through setters after construction. Post and recommendNum have setters but no
 * getters, so they are read through the public fields.
 */
package app.event;

import com.zallenia.reee.model.VideoItem;

import java.util.ArrayList;

public class VideoListEvent extends BaseEvent {
	public ArrayList<VideoItem> videoList;
	public int sort;
	public String post;
	public String Tag;
	public float recommendNum;
	public String key;

	public VideoListEvent(int code, String msg, ArrayList<VideoItem> videoList) {
		super(code, msg);
		this.videoList = videoList;
	}

	public String getKey() {
		return key;
	}

	public int getSort() {
		return sort;
	}

	public String getTag() {
		return Tag;
	}

	public ArrayList<VideoItem> getVideoList() {
		return videoList;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public void setRecommendNum(float recommendNum) {
		this.recommendNum = recommendNum;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setTag(String tag) {
		this.Tag = tag;
	}
}
