/*
 * Describes one video post and its author using public fields and accessors, and converts itself
 * to a PostBean through toPostBean. Several int fields start at -1 instead of 0, so a value never
 * assigned differs from a real zero. getUserObj is the only accessor with a side effect: it fills
 * userObj on first read. The class is Serializable with no declared serialVersionUID, so Java
 * derives the stream identity from the class structure. Adding or removing fields changes that
 * identity, and copies written before the change no longer deserialize.
 */
package com.zallenia.reee.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

public class VideoItem implements Serializable {

    public String _id;
    public String timelineId;
    public String id;
    public String user;
    public int userType;
    public String nickname;
    public String avatar;//用户头像
    /**
     * The -1 default marks an unassigned type. toPostBean does not copy this field.
     */
    public int type = -1;
    public String introduction;
    public String source;
    public String image;
    public String link;
    public String m3u8Url;//视频播放
    public String mp4Url;//录屏视频播放
    /**
     * Duration is a float and is copied to the bean unchanged.
     */
    public float duration;
    public int commentCount;
    /**
     * commendCount is a separate counter from commentCount, and toPostBean copies both.
     */
    public int commendCount;
    public String[] tags;
    public Date pushTime;
    public Date createTime;
    public int isCommend;
    public String post;
    /**
     * The -1 default is what toPostBean forwards when no play count was ever assigned.
     */
    public int playCount = -1;
    public int isOpen = -1;
    public int isCollection = -1;
    public String halfCourt;
    public String stadium;
    /**
     * userObj is never printed by toString. Its getter replaces null with a new empty User.
     */
    public User userObj;
    public int follow = -1;

    /**
     * canPlay is read through getIsCanPlay but written through setCanPlay, so the getter and
     * setter names do not match.
     */
    public boolean canPlay;
    public int playType;
    public String msg;
    public String homeTeamName;
    public String visitTeamName;
    public String liveVideoUrl;
    public String mgName;
    public String sortName;
    public String matchGroup;
    public String match;

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    /**
     * Never returns null. When userObj is null, a new empty User is stored and returned, so
     * reading mutates this item. After setUserObj(null), the next read builds a fresh empty User
     * again. The mutation matters if the item is serialized or printed after the read.
     */
    public User getUserObj() {
        if(userObj==null){
            userObj = new User();
        }
        return userObj;
    }

    public void setUserObj(User userObj) {
        this.userObj = userObj;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getStadium() {
        return stadium;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public String getHalfCourt() {
        return halfCourt;
    }

    public void setHalfCourt(String halfCourt) {
        this.halfCourt = halfCourt;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getTimelineId() {
        return timelineId;
    }

    public void setTimelineId(String timelineId) {
        this.timelineId = timelineId;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    /**
     * _id and id are separate fields with their own accessors. toPostBean copies only id.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getM3u8Url() {
        return m3u8Url;
    }

    public void setM3u8Url(String m3u8Url) {
        this.m3u8Url = m3u8Url;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommendCount() {
        return commendCount;
    }

    public void setCommendCount(int commendCount) {
        this.commendCount = commendCount;
    }

    public Date getPushTime() {
        return pushTime;
    }

    public void setPushTime(Date pushTime) {
        this.pushTime = pushTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    public int getIsCommend() {
        return isCommend;
    }

    public void setIsCommend(int isCommend) {
        this.isCommend = isCommend;
    }

    public boolean getIsCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getVisitTeamName() {
        return visitTeamName;
    }

    public void setVisitTeamName(String visitTeamName) {
        this.visitTeamName = visitTeamName;
    }

    public String getLiveVideoUrl() {
        return liveVideoUrl;
    }

    public void setLiveVideoUrl(String liveVideoUrl) {
        this.liveVideoUrl = liveVideoUrl;
    }

    public String getMgName() {
        return mgName;
    }

    public void setMgName(String mgName) {
        this.mgName = mgName;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getMatchGroup() {
        return matchGroup;
    }

    public void setMatchGroup(String matchGroup) {
        this.matchGroup = matchGroup;
    }

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    /**
     * Tags go through Arrays.toString so their contents print: an array of "a" and "b" appears as
     * [a, b], and a null array prints as null. Dates print through Date.toString.
     */
    @Override
    public String toString() {
        return "VideoItem [_id=" + _id + ", timelineId=" + timelineId + ", id=" + id
                + ", user=" + user + ", userType=" + userType + ", nickname=" + nickname + ", avatar="
                + avatar + ", type=" + type + ", introduction=" + introduction + ", source=" + source
                + ", image=" + image + ", link=" + link + ", m3u8Url=" + m3u8Url + ", mp4Url="
                + mp4Url + ", duration=" + duration + ", commentCount=" + commentCount + ", commendCount="
                + commendCount + ", tags=" + Arrays.toString(tags) + ", pushTime=" + pushTime + ", createTime="
                + createTime + ", isCommend=" + isCommend + ", post=" + post
                + ", playCount=" + playCount + ", isOpen=" + isOpen + ", isCollection=" + isCollection
                + ", canPlay=" + canPlay + ", playType=" + playType + ", msg=" + msg
                + ", homeTeamName=" + homeTeamName + ", visitTeamName=" + visitTeamName
                + ", liveVideoUrl=" + liveVideoUrl + ", mgName=" + mgName + ", sortName="
                + sortName + ", matchGroup=" + matchGroup + ", match=" + match + "]";
    }

    /**
     * 转换为PostBean
     */
    public PostBean toPostBean() {
        // Builds a new PostBean by copying a subset of fields through the getters. id is copied,
        // while _id, m3u8Url, image, link, type, isOpen, isCollection and follow are not.
        PostBean bean = new PostBean();
        bean.setId(getId());
        bean.setAvatar(getAvatar());
        bean.setNickname(getNickname());
        bean.setUser(getUser());
        bean.setUserType(getUserType());
        bean.setIntroduction(getIntroduction());
        bean.setSource(getSource());
        bean.setMatchGroup(getMatchGroup());
        bean.setStadium(getStadium());
        bean.setMp4Url(getMp4Url());
        bean.setDuration(getDuration());
        bean.setCommentCount(getCommentCount());
        bean.setCommendCount(getCommendCount());
        // Arrays.asList wraps the tags array without copying it. The resulting list is fixed-size:
        // add or remove throws UnsupportedOperationException, and set writes through to this
        // item's tags. When tags is null, the setter is not called at all.
        if(getTags()!=null){
            bean.setTags(Arrays.asList(getTags()));
        }
        // Dates become epoch milliseconds through getTime. For example, a Date one second after
        // the epoch gives 1000. A null date skips the setter, so the bean keeps whatever value it
        // already had.
        if(getPushTime()!=null){
            bean.setPushTime(getPushTime().getTime());
        }
        if(getCreateTime()!=null){
            bean.setCreateTime(getCreateTime().getTime());
        }
        bean.setIsCommend(getIsCommend());
        bean.setTimelineId(getTimelineId());
        // playCount passes through unchanged, so an item whose count was never assigned yields -1
        // in the bean.
        bean.setPlayCount(getPlayCount());
        return bean;
    }
}
