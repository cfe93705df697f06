/*
 * Models one post with its media addresses, counters, the viewer's follow, like and collection
 * flags, and share and instruction fields, and is Serializable so it can be passed as a whole.
 * Most members are plain accessors. The logic sits in copyData, which refreshes interaction state
 * from another copy, in the derivations getPostCoverPath, getUserNameColor and getVIcon, and in
 * two counter pairs that raise a total and a pending increment together. The pending like
 * increment is read and cleared by getAddCommendCount, while the pending play increment is cleared
 * only by copyData or setPlayCountAdd.
 */
package com.zallenia.reee.model;

import android.text.TextUtils;

import com.zallenia.reee.R;

import java.io.Serializable;
import java.util.List;

public class PostBean implements Serializable {

    public float duration;
    /**
     * The boxed Integer fields (width, height, userType, sort) can stay null when absent, unlike
     * the primitives, which default to zero; code that unboxes them must check for null first, as
     * getUserNameColor and getVIcon do for userType.
     */
    public Integer width;
    public Integer height;
    /** 用户类型  */
    public Integer userType;

    public int recommendType;

    public String shareTitle;

    public String shareIntroduction;

    public String source;

    public String instructType;

    public String instructVideoId;

    public String instructActionName;

    public String matchGroup;

    public String stadium;

    public List<String> tags;

    /**
     * Like flag kept as an int; copyData carries it over together with follow and isCollection.
     */
    public int isCommend;
    /** 1已关注 2未关注 3未登录 */
    public int follow;
    public String avatar;
    public int commendCount;
    /**
     * A boxed Long, so an absent value stays null rather than 0.
     */
    public Long collectionCreateTime;
    /** 收藏 */
    public int isCollection;
    public int isUgc;
    public long updateTime;// 更新时间

    /** 播放数  */
    public int playCount;
    //动态增加的播放数
    public int playCountAdd;

    public String image;
    public String id;
    public String introduction;
    public List<AvatarListBean.CommendUserListBean> commendUserList;
    public String specialColumnId;
    public long createTime;
    public String postId;
    public String nickname;
    public int commentCount;
    public String user;
    public long pushTime;//这个是本地字段
    public String mp4Url;//mp4的地址
    public Integer sort;
    public String timelineId;//时间线的id
    public String key;
    /**
     * Pending like increment: addCommendCount raises it with commendCount, and getAddCommendCount
     * returns and clears it, so each increment is reported once.
     */
    public int addCommendCount;//增加的点赞数，数字


    /**
     * Overwrites only the interaction state (follow, collection, like flag, like and comment
     * counts, play count) with the other copy's values, leaving content fields untouched; a null
     * argument leaves this object unchanged.
     */
    public void copyData(PostBean postBean){
        if(postBean == null){
            return;
        }
        setFollow(postBean.getFollow());
        setIsCollection(postBean.getIsCollection());
        setIsCommend(postBean.getIsCommend());
        setCommendCount(postBean.getCommendCount());
        setCommentCount(postBean.getCommentCount());
        setPlayCount(postBean.getPlayCount());
        // Zeroes the pending play increment as playCount is replaced; the pending like increment
        // in addCommendCount is not reset here, so it survives a copy.
        setPlayCountAdd(0);
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareIntroduction() {
        return shareIntroduction;
    }

    public void setShareIntroduction(String shareIntroduction) {
        this.shareIntroduction = shareIntroduction;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getInstructType() {
        return instructType;
    }

    public void setInstructType(String instructType) {
        this.instructType = instructType;
    }

    public String getInstructVideoId() {
        return instructVideoId;
    }

    public void setInstructVideoId(String instructVideoId) {
        this.instructVideoId = instructVideoId;
    }

    public String getInstructActionName() {
        return instructActionName;
    }

    public void setInstructActionName(String instructActionName) {
        this.instructActionName = instructActionName;
    }

    public String getMatchGroup() {
        return matchGroup;
    }

    public void setMatchGroup(String matchGroup) {
        this.matchGroup = matchGroup;
    }

    public String getStadium() {
        return stadium;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getIsCommend() {
        return isCommend;
    }

    public void setIsCommend(int isCommend) {
        this.isCommend = isCommend;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCommendCount() {
        return commendCount;
    }

    public void setCommendCount(int commendCount) {
        this.commendCount = commendCount;
    }

    public Long getCollectionCreateTime() {
        return collectionCreateTime;
    }

    public void setCollectionCreateTime(Long collectionCreateTime) {
        this.collectionCreateTime = collectionCreateTime;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public int getIsUgc() {
        return isUgc;
    }

    public void setIsUgc(int isUgc) {
        this.isUgc = isUgc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public List<AvatarListBean.CommendUserListBean> getCommendUserList() {
        return commendUserList;
    }

    public void setCommendUserList(List<AvatarListBean.CommendUserListBean> commendUserList) {
        this.commendUserList = commendUserList;
    }

    public String getSpecialColumnId() {
        return specialColumnId;
    }

    public void setSpecialColumnId(String specialColumnId) {
        this.specialColumnId = specialColumnId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }


    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public long getPushTime() {
        return pushTime;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getTimelineId() {
        return timelineId;
    }

    public void setTimelineId(String timelineId) {
        this.timelineId = timelineId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Falls back to the mp4 address when the image is empty. If both are empty or null, the mp4
     * address is returned as it is, which may be null.
     */
    public String getPostCoverPath() {
        String url = getImage();
        if (TextUtils.isEmpty(url)) {
            url = getMp4Url();
        }
        // A video address gets the fixed query suffix appended unless it already contains it:
        // "a/b.mp4" becomes "a/b.mp4?vframe/jpg/offset/0.2/", while "a/b.jpg" is returned
        // unchanged. The null check is needed because the mp4 fallback may be null, and contains
        // matches anywhere in the string, not only at the end.
        if (url != null && (url.contains(".mp4") || url.contains(".m3u8"))) {
            if (!url.contains("?vframe/jpg/offset/")) {
                url = url + "?vframe/jpg/offset/0.2/";
            }
        }

        return url;
    }

    /**
     * Maps userType to a hex colour string: null, 1, 2 and any unlisted value give #999999, 4
     * gives #1475EE and 15 gives #EE5514. The null test comes first so the short-circuit stops the
     * later comparisons from unboxing null.
     */
    public String getUserNameColor() {
        String nameColor = "#999999";
        if (userType == null || userType == 1 || userType == 2) {
          nameColor = "#999999";
        } else if (userType == 4) {
            nameColor = "#1475EE";
        } else if (userType == 15) {
            nameColor = "#EE5514";
        }
        return nameColor;
    }

    /**
     * Uses the same userType cases as getUserNameColor but returns a drawable resource id; -1
     * means no icon and is returned for null, 1, 2 and any value other than 4 or 15, so callers
     * must check for -1 before using the result.
     */
    public int getVIcon() {
        int resid = -1;
        if (userType == null || userType == 1 || userType == 2) {

        } else if (userType == 4) {
            resid = R.mipmap.icon_v;
        } else if (userType == 15) {
            resid = R.mipmap.icon_v_orange;
        }
        return resid;
    }

    /**增加点赞数，数字*/
    public void addCommendCount(){
        // Raises both the shown total and the pending increment by one, for example commendCount
        // 10 and addCommendCount 0 become 11 and 1.
        addCommendCount++;
        commendCount++;
    }
    /**
     * Returns the pending like increment and resets it to zero, so a second call straight after
     * returns 0; despite the getter name it changes state.
     */
    public int getAddCommendCount(){
        int count = addCommendCount;
        addCommendCount =0;
        return count;
    }

    public void setAddCommendCount(int addCommendCount) {
        this.addCommendCount = addCommendCount;
    }

    /**
     * Same pattern as addCommendCount but for plays, except that getPlayCountAdd reads the pending
     * value without clearing it.
     */
    public void addPlayCount(){
        playCountAdd++;
        playCount++;
    }

    public int getPlayCountAdd() {
        return playCountAdd;
    }

    public void setPlayCountAdd(int playCountAdd) {
        this.playCountAdd = playCountAdd;
    }
}
