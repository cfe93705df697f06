/*
 * Holds an event home page as one serializable object. It combines event details such as name,
 * logo, dates and introduction with venue details such as address, hours, score and appraisal
 * count, plus a list of stadiums. Accessors only store or return fields, and toString prints every
 * field for logging.
 */
package com.zallenia.reee.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serializing an instance also serializes the stadiums list, so each Stadium element must itself
 * be serializable or writing fails. With no version id declared, changing the fields breaks
 * reading previously serialized pages.
 */
@SuppressWarnings("serial")
public class MatchHomePage implements Serializable {
	/** 比赛主页集合对象 id */
	public String _id;
	/** 赛事主页id */
	public String id;
	/** 球馆列表 */
	public ArrayList<Stadium> stadiums;
	/** 联系方式 */
	public String mobile;
	/** 开始日期 */
	public Date startDate;
	/** 结束日期 */
	public Date endDate;
	/** 赛事简介 */
	public String introduction;
	/** 赛事Logo */
	public String logoPath;
	/** 赛事名称 */
	public String mgName;
	/** 是否关注赛事 */
	public int relation;
	/** 球场地址 */
	public String address;
	/** 营业时间 */
	public String businessHour;
	/** 赛事特色 */
	public String feature;
	/** 球场名称 */
	public String name;
	/** 评分 */
	public float score;
	/** 评论数 */
	public int appraiseCount;
	/** 是否申请认领 */
	public boolean isClaim;
	/** 策划 */
	public String curator;
	/** 赛季图片 */
	public String coverImage;
	/** 所属比赛 */
	public String user;
	/** 收费标准 */
	public String charge;
	/** 须知 */
	public String notice;
	
	/**
	 *  @return 球场地址
	 */
	public String getAddress() {
		return address;
	}
	public int getAppraiseCount() {
		return appraiseCount;
	}
	public String getBusinessHour() {
		return businessHour;
	}
	public String getCharge() {
		return charge;
	}
	
	/** 赛季图片 */
	public String getCoverImage() {
		return coverImage;
	}
	
	/** 策划 */
	public String getCurator() {
		return curator;
	}

	public Date getEndDate() {
		return endDate;
	}

	public String getFeature() {
		return feature;
	}

	/**
	 * 赛事主页id
	 * */
	public String getId() {
		return id;
	}
	
	/** 赛事简介 */
	public String getIntroduction() {
		return introduction;
	}

	/** 赛事Logo */
	public String getLogoPath() {
		return logoPath;
	}

	/** 赛事名称 */
	public String getMgName() {
		return mgName;
	}

	/** 联系方式 */
	public String getMobile() {
		return mobile;
	}

	/** 球场名称 */
	public String getName() {
		return name;
	}

	/** 须知 */
	public String getNotice() {
		return notice;
	}

	/** 是否关注赛事 */
	public int getRelation() {
		// relation is an int rather than a boolean, and no values are defined here. An instance
		// that was never set reads 0.
		return relation;
	}

	/** 评分 */
	public float getScore() {
		// score is a float and appraiseCount is an int, so both read 0 until they are set.
		return score;
	}

	/** 球场列表 */
	public ArrayList<Stadium> getStadiums() {
		// Returns the stored list itself, so changes a caller makes to it show up in this object
		// and in toString.
		return stadiums;
	}

	/** 开始日期 */
	public Date getStartDate() {
		// The start and end Dates are returned by reference, so mutating them changes this page.
		return startDate;
	}

	/** 所属比赛 */
	public String getUser() {
		return user;
	}
	
	public String get_id() {
		return _id;
	}
	
	public boolean isClaim() {
		// The field isClaim is exposed as isClaim() and setClaim(), so bean-style tools that go by
		// accessors see a property named claim, while tools that read fields see isClaim.
		return isClaim;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAppraiseCount(int appraiseCount) {
		this.appraiseCount = appraiseCount;
	}

	public void setBusinessHour(String businessHour) {
		this.businessHour = businessHour;
	}

	public void setCharge(String charge) {
		this.charge = charge;
	}

	public void setClaim(boolean isClaim) {
		this.isClaim = isClaim;
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	public void setCurator(String curator) {
		this.curator = curator;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}
	
	/** 赛事Id */
	public void setId(String id) {
		this.id = id;
	}

	/** 赛事简介 */
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	/** 赛事logo */
	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	/** 赛事名称 */
	public void setMgName(String mgName) {
		this.mgName = mgName;
	}

	/** 联系方式 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/** 球场名称 */
	public void setName(String name) {
		this.name = name;
	}

	/** 须知 */
	public void setNotice(String notice) {
		this.notice = notice;
	}

	/** 是否关注赛事 */
	public void setRelation(int relation) {
		this.relation = relation;
	}

	/** 评分 */
	public void setScore(float score) {
		this.score = score;
	}

	/** 球场列表 */
	public void setStadiums(ArrayList<Stadium> stadiums) {
		this.stadiums = stadiums;
	}

	/** 开始时间 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/** 所属比赛 */
	public void setUser(String user) {
		this.user = user;
	}

	public void set_id(String _id) {
		this._id = _id;
	}
	@Override
	public String toString() {
		// Strings are wrapped in single quotes, while numbers, dates and the stadiums list are
		// not. A null name therefore prints as name='null', and each stadium is rendered through
		// its own toString.
		return "MatchHomePage{" +
				"_id='" + _id + '\'' +
				", id='" + id + '\'' +
				", stadiums=" + stadiums +
				", mobile='" + mobile + '\'' +
				", startDate=" + startDate +
				", endDate=" + endDate +
				", introduction='" + introduction + '\'' +
				", logoPath='" + logoPath + '\'' +
				", mgName='" + mgName + '\'' +
				", relation=" + relation +
				", address='" + address + '\'' +
				", businessHour='" + businessHour + '\'' +
				", feature='" + feature + '\'' +
				", name='" + name + '\'' +
				", score=" + score +
				", appraiseCount=" + appraiseCount +
				", isClaim=" + isClaim +
				", curator='" + curator + '\'' +
				", coverImage='" + coverImage + '\'' +
				", user='" + user + '\'' +
				", charge='" + charge + '\'' +
				", notice='" + notice + '\'' +
				'}';
	}
}
