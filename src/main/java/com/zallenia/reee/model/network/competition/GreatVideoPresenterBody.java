/*
 * Holds a match group and its featured video posts, and converts the posts into two other models,
 * PostBean and VideoItem. getPostBeans maps every GreatVideoItem in postList through toPostBean,
 * while toVideoItem builds a VideoItem from a single item. The two mappings copy different sets of
 * fields: only toVideoItem carries m3u8Url, image and match, only toPostBean writes a push time,
 * and neither copies name. MatchGroupInfo is a plain holder of the group's id, names, and start
 * and end times as strings.
 */
package com.zallenia.reee.model.network.competition;

import com.zallenia.reee.model.PostBean;
import com.zallenia.reee.model.VideoItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class GreatVideoPresenterBody {

    /**
     * One group for all posts in postList; nothing here links an item's matchGroup string to this
     * object's id.
     */
    public MatchGroupInfo matchGroup;
    public List<GreatVideoItem> postList;

    /**
     * Returns a new list on each call, with one PostBean per item in postList order; a null or
     * empty postList gives an empty list.
     */
    public ArrayList<PostBean> getPostBeans(){
        ArrayList<PostBean> beans=new ArrayList<>();
        if (postList!=null&&!postList.isEmpty()) {
            for (GreatVideoItem item : postList) {
                beans.add(item.toPostBean());
            }
        }
        return beans;
    }

    /**
     * An inner, non-static class, so each item keeps a reference to its enclosing body and cannot
     * be created without one.
     */
    public class GreatVideoItem {

        public String id;
        public String user;
        public String nickname;
        public String avatar;
        public String introduction;
        public String mp4Url;
        public String m3u8Url;
        /**
         * Copied unchanged as a float by both converters.
         */
        public float duration;
        public String source;
        public String match;
        public String matchGroup;
        public String stadium;
        /**
         * May be null; toPostBean then passes an empty list, while toVideoItem passes the null
         * array through.
         */
        public String[] tags;
        public int commendCount;
        public int commentCount;
        public int playCount;
        public int isCommend;
        /**
         * Both converters read this long: toVideoItem hands it to new Date(long), which reads
         * milliseconds since the epoch, while toPostBean copies the raw number.
         */
        public long createTime;
        public int userType;
        public String image;
        public String name;


        public String getAvatar() {
            return avatar;
        }

        public int getCommendCount() {
            return commendCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public float getDuration() {
            return duration;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getIsCommend() {
            return isCommend;
        }

        public String getM3u8Url() {
            return m3u8Url;
        }

        public String getMatch() {
            return match;
        }

        public String getMatchGroup() {
            return matchGroup;
        }

        public String getMp4Url() {
            return mp4Url;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public int getPlayCount() {
            return playCount;
        }

        public String getSource() {
            return source;
        }

        public String getStadium() {
            return stadium;
        }

        public String[] getTags() {
            return tags;
        }

        public String getUser() {
            return user;
        }

        public int getUserType() {
            return userType;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCommendCount(int commendCount) {
            this.commendCount = commendCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDuration(float duration) {
            this.duration = duration;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setIsCommend(int isCommend) {
            this.isCommend = isCommend;
        }

        public void setM3u8Url(String m3u8Url) {
            this.m3u8Url = m3u8Url;
        }

        public void setMatch(String match) {
            this.match = match;
        }

        public void setMatchGroup(String matchGroup) {
            this.matchGroup = matchGroup;
        }

        public void setMp4Url(String mp4Url) {
            this.mp4Url = mp4Url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setStadium(String stadium) {
            this.stadium = stadium;
        }

        public void setTags(String[] tags) {
            this.tags = tags;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        /**
         * Maps this item onto a PostBean. createTime fills both pushTime and createTime.
         * A null tags gives an empty list; otherwise the list it passes is fixed-size and backed
         * by the tags array.
         */
        public PostBean toPostBean(){
            // Fields not set here, such as m3u8Url, image, match and name, keep whatever values a
            // new PostBean starts with.
            PostBean bean=new PostBean();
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
            bean.setTags(getTags()!=null?Arrays.asList(getTags()):new ArrayList<String>());
            bean.setPushTime(getCreateTime());
            bean.setCreateTime(getCreateTime());
            bean.setIsCommend(getIsCommend());
            bean.setPlayCount(getPlayCount());
            return bean;
        }

        /**
         * Builds a VideoItem from this item; the id goes into set_id. Unlike toPostBean, tags stay
         * an array and may be null, and createTime becomes a Date.
         */
        public VideoItem toVideoItem(){
            VideoItem vi = new VideoItem();
            vi.set_id(getId());
            vi.setUser(getUser());
            vi.setNickname(getNickname());
            vi.setAvatar(getAvatar());
            vi.setIntroduction(getIntroduction());
            vi.setMp4Url(getMp4Url());
            vi.setCommendCount(getCommendCount());
            vi.setCommentCount(getCommentCount());
            vi.setPlayCount(getPlayCount());
            // new Date reads createTime as milliseconds, so a value in seconds would land a
            // thousand times too close to the epoch: 1000 seconds would become 1 second.
            vi.setCreateTime(new Date(getCreateTime()));
            vi.setSource(getSource());
            vi.setMatch(getMatch());
            vi.setMatchGroup(getMatchGroup());
            vi.setTags(getTags());
            vi.setUserType(getUserType());
            vi.setIsCommend(getIsCommend());
            vi.setDuration(getDuration());
            vi.setM3u8Url(getM3u8Url());
            vi.setImage(getImage());
            vi.setStadium(getStadium());
            return vi;
        }
    }

    /**
     * An inner, non-static class holding the group's id, name, display name, and start and end
     * times as unparsed strings, with accessors only.
     */
    public class  MatchGroupInfo{
        public String id;
        public String name;
        public String showName;
        public String startTime;
        public String endTime;

        public String getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getShowName() {
            return showName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
