/*
 * Holds one slide entry filled by Gson: ids for match, match group and stadium, display text, a
 * cover image and two integer codes, type and playType. getImage rewrites the stored image URL in
 * place by adding a fixed query suffix once. equals and toString read the fields directly, so they
 * see whatever that rewrite left.
 */
package com.zallenia.reee.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SlideShow implements Serializable{
	/**
	 * Gson fills this field from the JSON key id, so renaming _id does not change parsing.
	 */
	@SerializedName("id")
	public String _id;
	/**
	 * 赛事id
	 */
	public String match;
	/**
	 * 赛事分组id
	 */
	public String matchGroup;
	/**
	 * 比赛名称
	 */
	public String title;
	/**
	 * 封面图
	 */
	public String image;
	public String link;
	public String tag;
	public int playType;
	/**
	 * 球场id
	 */
	public String stadium;
	public String paramId;
	/**
	 * 是否为空
	 */
	public boolean isEmpty = false;

	public String showMoreTip;
	public ArrayList<String> tipContents;

	@Override
	public boolean equals(Object o) {
		// Requires the exact same class, so a subclass instance never equals a SlideShow; nullable
		// fields compare equal when both are null.
		if (this == o) return true;
		if (o == null || SlideShow.class != o.getClass()) return false;

		SlideShow slideShow = (SlideShow) o;

		// paramId, isEmpty, showMoreTip and tipContents are left out of the comparison, so two
		// entries that differ only in those fields are equal.
		if (playType != slideShow.playType) return false;
		if (type != slideShow.type) return false;
		if (_id != null ? !_id.equals(slideShow._id) : slideShow._id != null) return false;
		if (match != null ? !match.equals(slideShow.match) : slideShow.match != null) return false;
		if (title != null ? !title.equals(slideShow.title) : slideShow.title != null) return false;
		if (image != null ? !image.equals(slideShow.image) : slideShow.image != null) return false;
		if (link != null ? !link.equals(slideShow.link) : slideShow.link != null) return false;
		if (tag != null ? !tag.equals(slideShow.tag) : slideShow.tag != null) return false;
		if (stadium != null ? !stadium.equals(slideShow.stadium) : slideShow.stadium != null)
			return false;
		return matchGroup != null ? matchGroup.equals(slideShow.matchGroup) : slideShow.matchGroup == null;

	}

	public int type;
	
	public String getMatch() {
		return match;
	}
	public String getMatchGroup() {
		return matchGroup;
	}
	public String getTitle() {		
		return title;
	}
	public String getImage() {
		// The suffix is appended to the field itself, so "a.jpg" becomes "a.jpg?imageView2/0", and
		// later calls find the suffix and leave it alone. Null or empty values are returned
		// unchanged. Because the field changes, equals can differ between two otherwise equal
		// entries when getImage was called on only one of them.
		if (!TextUtils.isEmpty(image) && !image.contains("?imageView2/0")) {
			image += "?imageView2/0";
		}
		return image;
	}
	public String getLink() {
		return link;
	}
	public String getTag() {
		return tag;
	}
	public int getPlayType() {
		return playType;
	}
	public int getType() {
		return type;
	}
	public String getStadium() {
		return stadium;
	}

	public String get_id() {
		return _id;
	}

	public String getParamId() {
		return paramId;
	}

	public boolean isEmpty() {
		return isEmpty;
	}

	public String getShowMoreTip() {
		return showMoreTip;
	}

	public ArrayList<String> getTipContents() {
		return tipContents;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public void setMatch(String match) {
		this.match = match;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * 设置对应的播放类型
	 */
	public void setPlayType(int playType) {
		this.playType = playType;
	}

	public void setMatchGroup(String matchGroup) {
		this.matchGroup = matchGroup;
	}

	/**
	 * 设置对应功能的类型
	 */
	public void setType(int type) {
		this.type = type;
	}

	public void setStadium(String stadium) {
		this.stadium = stadium;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public void setParamId(String paramId) {
		this.paramId = paramId;
	}

	public void setEmpty(boolean empty) {
		isEmpty = empty;
	}

	public void setShowMoreTip(String showMoreTip) {
		this.showMoreTip = showMoreTip;
	}

	public void setTipContents(ArrayList<String> tipContents) {
		this.tipContents = tipContents;
	}

	@Override
	public String toString() {
		// Prints only match, title, image, link, tag and playType.
		return "SlideShow [match=" + match + ", title=" + title + ", image="
				+ image + ", link=" + link + ", tag=" + tag + ", playType="
				+ playType + "]";
	}

}
