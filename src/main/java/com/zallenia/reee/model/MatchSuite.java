/*
 * Groups a date string with two lists of MatchGroup so they can travel through an Android Parcel.
 * writeToParcel writes dateTime, matchGroups and sorts in that order. CREATOR rebuilds an instance
 * through the private Parcel constructor, which reads the values back in the same order.
 */
package com.zallenia.reee.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 看球首页，返回的一级视频分组模型
 *
 */
public class MatchSuite implements Parcelable {

	/** 日期时间 */
	public String dateTime;
	
	/** 以次级为sort的子项列表 */
	public List<MatchGroup> matchGroups;
	
	/** 排序项列表 */
	public List<MatchGroup> sorts;
	
	public String getDateTime() {
		return dateTime;
	}
	
	public List<MatchGroup> getMatchGroups() {
		return matchGroups;
	}
	
	public List<MatchGroup> getSorts() {
		return sorts;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	
	public void setMatchGroups(List<MatchGroup> matchGroups) {
		this.matchGroups = matchGroups;
	}

	public void setSorts(List<MatchGroup> sorts) {
		this.sorts = sorts;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order must match readFromParcel exactly, or each value is read from the wrong
		// slot.
		dest.writeString(dateTime);
		dest.writeList(matchGroups);
		dest.writeList(sorts);
	}

	public static final Parcelable.Creator<MatchSuite> CREATOR = new Creator<MatchSuite>() {

		@Override
		public MatchSuite createFromParcel(Parcel source) {
			return new MatchSuite(source);
		}

		@Override
		public MatchSuite[] newArray(int size) {
			return new MatchSuite[size];
		}
		
	};

	@SuppressWarnings("unchecked")
	private void readFromParcel(Parcel in) {
		dateTime = in.readString();
		// A fresh list is created before each read, so a list that was null when written comes
		// back as an empty list.
		matchGroups = new ArrayList<>();
		in.readList(matchGroups, MatchGroup.class.getClassLoader());
		
		sorts = new ArrayList<>();
		in.readList(sorts, MatchGroup.class.getClassLoader());
	}
	
	private MatchSuite(Parcel parcel) {
		readFromParcel(parcel);
	}
	
	public MatchSuite(){}
}
