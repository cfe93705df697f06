/*
 * Record for a circle-style entry with member, chat and location fields, mostly read and written
 * through plain accessors. Two getters add logic. getSlogan turns a missing slogan into "", and
 * getDistance turns the stored Double into display text that switches from metres to kilometres
 * above 1000. Because getDistance returns a String while setDistance takes a Double, the distance
 * getter and setter do not share a type.
 */
package com.zallenia.reee.model.dorroLix;

import com.zallenia.reee.model.User;

import java.util.ArrayList;

public class DorroLixModle {
    public String id;
    public String name;
    public String address;
    public String circleName;
    public String circleId;
    public String userId;
    public String circleAvatar;
    public String city;
    public String stadiumId;
    public String topImage;
    public String slogan;
    /**
     * A Double, not a double, so null can mean no distance is known. In that case getDistance
     * returns an empty string.
     */
    public Double distance; //距离地址
    public String introduction;//个人介绍
    public String imGroupId;//群ID
    public int reserveMgCount;//预约毽球数
    /**
     * The int values of imSwitch and mgSwitch are stored as given; no meaning for them is set in
     * this class.
     */
    public int imSwitch;//群开关
    public int mgSwitch;//私聊开关
    public int memberTotalNum;
    public String image;
    public int isOfficial;
    public String avatar;
    public int friendCount;

    /**
     * The getter returns this same list reference, so changes made through it alter this object's
     * list.
     */
    public ArrayList<User> memberList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTopImage() {
        return topImage;
    }

    public void setTopImage(String topImage) {
        this.topImage = topImage;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSlogan() {
        // Callers get "" instead of null and can display the slogan without a null check.
        if(slogan == null){
            return "";
        }
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getCircleAvatar() {
        return circleAvatar;
    }

    public void setCircleAvatar(String circleAvatar) {
        this.circleAvatar = circleAvatar;
    }

    public String getStadiumId() {
        return stadiumId;
    }

    public void setStadiumId(String stadiumId) {
        this.stadiumId = stadiumId;
    }

    /**
     * Produces display text from the stored distance, not the number itself. A null distance
     * yields "" with no "距您 " prefix.
     */
    public String getDistance(){
        StringBuffer buffer = new StringBuffer();
        if(distance == null){
            return buffer.toString();
        }
        buffer.append("距您 ");
        // The test is strictly greater than, so exactly 1000 goes to the metre branch: "1000.0"
        // loses its ".0" and the result is "距您 1000m".
        if(distance > 1000){
            // distance/1000 is double division. For example, 1500.0 becomes "1.5", giving "距您
            // 1.5km", and 2000.0 gives "2.0km" because this branch keeps a trailing ".0".
            buffer.append(String.format("%.1f",distance/1000)+"km");
        }else {
            String value = String.format("%.1f",distance);
            // The contains check keeps split from reading an index that is not there when the
            // formatted text has no dot, as with a locale that uses a comma separator.
            if(value.contains(".")){
                // split takes a regex, so the dot is escaped. With 12.0 the text "12.0" becomes
                // "12" and the result is "距您 12m"; with 12.34 the text "12.3" is kept.
                if ("0".equals(value.split("\\.")[1])){
                    value = value.split("\\.")[0];
                }
            }
            buffer.append(value+"m");
        }
        return buffer.toString();
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public int getReserveMgCount() {
        return reserveMgCount;
    }

    public void setReserveMgCount(int reserveMgCount) {
        this.reserveMgCount = reserveMgCount;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public int getMgSwitch() {
        return mgSwitch;
    }

    public void setMgSwitch(int mgSwitch) {
        this.mgSwitch = mgSwitch;
    }

    public int getImSwitch() {
        return imSwitch;
    }

    public void setImSwitch(int imSwitch) {
        this.imSwitch = imSwitch;
    }

    /**
     * Returns the stored list itself, not a copy, and it may be null if no list was set.
     */
    public ArrayList<User> getMemberList() {
        return memberList;
    }

    public void setMemberList(ArrayList<User> memberList) {
        this.memberList = memberList;
    }

    public int getMemberTotalNum() {
        return memberTotalNum;
    }

    public void setMemberTotalNum(int memberTotalNum) {
        this.memberTotalNum = memberTotalNum;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }
}
