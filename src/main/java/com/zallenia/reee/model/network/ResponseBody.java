/*
 * Holds the many possible payloads of a reply in one flat class of public fields, most with
 * get/set pairs that read and write the same field, so any field left unset stays null, 0 or
 * false. The nested VideoListBean models a video entry with timeline segments and goal slices. It
 * derives a cover image URL, a playable URL and absolute start and end times from those fields.
 * ForbidListBean keeps start and end strings, and MergeInfoBean pairs two account summaries. Only
 * VideoListBean's derived getters hold logic, and getImage and getTimelineVideoList also write
 * back into the fields they read.
 */
package com.zallenia.reee.model.network;

import android.text.TextUtils;
import android.util.Log;

import com.jaltetra.videoedit.modle.MoreMultipleBean;
import com.jaltetra.videoedit.modle.ReeeMusicBean;
import com.jaltetra.videoedit.modle.ReeeMusicTitleBean;
import com.zallenia.reee.model.Ad;
import com.zallenia.reee.model.AvatarListBean;
import com.zallenia.reee.model.CalendarModle;
import com.zallenia.reee.model.EvaluationReplyBean;
import com.zallenia.reee.model.MatchHomePage;
import com.zallenia.reee.model.PostBean;
import com.zallenia.reee.model.RecordingPlan;
import com.zallenia.reee.model.ReeeTagNew;
import com.zallenia.reee.model.SlideShow;
import com.zallenia.reee.model.Stadium;
import com.zallenia.reee.model.StadiumConfig;
import com.zallenia.reee.model.User;
import com.zallenia.reee.model.Version;
import com.zallenia.reee.model.stadiumPart.AppraiseBean;

import app.util.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ResponseBody {
    /**
     * Video entries; VideoListBean below derives cover, playback and time values from each one.
     */
    public List<VideoListBean> videoList;
    public StadiumConfig config;
    public ArrayList<Stadium> halfCourtList;
    /**
     * videos holds MoreMultipleBean items and is a separate list from videoList; setting one
     * leaves the other as it was.
     */
    public ArrayList<MoreMultipleBean> videos;
    public ArrayList<ReeeTagNew> tagList;
    /**
     * backgroundMusicList and musicTypeList are independent lists, each with its own element type.
     */
    public ArrayList<ReeeMusicBean> backgroundMusicList;

    public ArrayList<ReeeMusicTitleBean> musicTypeList;

    public String getCgCode() {
        return cgCode;
    }

    public void setCgCode(String cgCode) {
        this.cgCode = cgCode;
    }

    public String getAdjacentCgCode() {
        return adjacentCgCode;
    }

    public void setAdjacentCgCode(String adjacentCgCode) {
        this.adjacentCgCode = adjacentCgCode;
    }

    /**
     * Public field as well as get/set accessors above; a write through either path is seen by
     * both, and the same holds for adjacentCgCode.
     */
    public String cgCode;
    public String adjacentCgCode;

    public List<PostBean> timelineList;
    public List<PostBean> postList;

    /**
     * Calendar entries typed CalendarModle, unrelated to the VideoListBean day fields.
     */
    public ArrayList<CalendarModle> calendarList;

    /**
     * Named stadium but typed MatchHomePage, while halfCourtList holds Stadium objects; the two
     * are not linked.
     */
    public MatchHomePage stadium;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String day;

    public StadiumConfig getConfig() {
        return config;
    }

    public void setConfig(StadiumConfig config) {
        this.config = config;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }

    /**
     * Ad reference with no default, like startPage below, so readers must handle null when no ad
     * was set.
     */
    public Ad interstitial;

    public Ad getInterstitial() {
        return interstitial;
    }

    public void setInterstitial(Ad interstitial) {
        this.interstitial = interstitial;
    }

    public ArrayList<Stadium> getHalfCourtList() {
        return halfCourtList;
    }

    public void setHalfCourtList(ArrayList<Stadium> halfCourtList) {
        this.halfCourtList = halfCourtList;
    }

    public List<PostBean> getTimelineList() {
        return timelineList;
    }


    public void setTimelineList(List<PostBean> timelineList) {
        this.timelineList = timelineList;
    }


    public MatchHomePage getStadium() {
        return stadium;
    }


    public void setStadium(MatchHomePage stadium) {
        this.stadium = stadium;
    }


    public ArrayList<CalendarModle> getCalendarList() {
        return calendarList;
    }

    public void setCalendarList(ArrayList<CalendarModle> calendarList) {
        this.calendarList = calendarList;
    }


    public List<PostBean> getPostList() {
        return postList;
    }


    public void setPostList(List<PostBean> postList) {
        this.postList = postList;
    }

    /**
     * count, like every int field here, is 0 when never set, which cannot be told apart from a
     * real zero.
     */
    public int count;
    public String sessionKey;
    public PostBean post;

    /**
     * playingTime is a single RecordingPlan, while playingTimes below is a separate list of
     * strings; neither is derived from the other.
     */
    public RecordingPlan getPlayingTime() {
        return playingTime;
    }

    public void setPlayingTime(RecordingPlan playingTime) {
        this.playingTime = playingTime;
    }

    public RecordingPlan playingTime;

    public List<String> getPlayingTimes() {
        return playingTimes;
    }

    public void setPlayingTimes(List<String> playingTimes) {
        this.playingTimes = playingTimes;
    }

    public List<String> playingTimes;

    public String forceToPage;
    public User user;
    /**
     * token and sessionKey are separate from access_token and refresh_token further down; none is
     * derived from another.
     */
    public String token;
    public String clientId;
    public String endpoint;
    /**
     * slideShowList and recommendPositionList share the SlideShow type but are filled and read
     * independently.
     */
    public List<SlideShow> slideShowList;
    public List<SlideShow> recommendPositionList;
    public ArrayList<User> userList;

    public List<ForbidListBean> getForbidList() {
        return forbidList;
    }

    public void setForbidList(List<ForbidListBean> forbidList) {
        this.forbidList = forbidList;
    }

    /**
     * Time windows held as ForbidListBean items, whose start and end stay raw strings.
     */
    public List<ForbidListBean> forbidList;
    public MergeInfoBean mergeInfo; // 账号合并信息

    /**
     * 场次评价
     */
    public AppraiseBean appraise;
    /**
     * appraiseList and appraiseCount are independent; the count is not computed from the list
     * size.
     */
    public ArrayList<AppraiseBean> appraiseList;
    public int appraiseCount;
    public ArrayList<EvaluationReplyBean> replyList;
    /**
     * Uses the nested CommendUserListBean type of AvatarListBean, with accessors further down.
     */
    public ArrayList<AvatarListBean.CommendUserListBean> commendUserList;

    /**
     * Setter only here; the matching getTagList sits at the very end of the class.
     */
    public void setTagList(ArrayList<ReeeTagNew> tagList) {
        this.tagList = tagList;
    }

    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public List<String> roles;
    /**
     * userSig, userType and userId are plain strings with accessors below and no checks.
     */
    public String userSig;
    public String userType;
    public String userId;

    public int fansCount;
    public int followCount;
    /**
     * follow is a single int kept apart from the two counts above it.
     */
    public int follow;

    public String zone;
    public String prefix;
    public Version version;
    public Ad startPage;

    /**
     * Top-level halfCourtName, distinct from the halfCourtName and currentHalfCourtName fields
     * inside VideoListBean.
     */
    public String halfCourtName;

    public String getHalfCourtName() {
        return halfCourtName;
    }

    public void setHalfCourtName(String halfCourtName) {
        this.halfCourtName = halfCourtName;
    }

    /**
     * These token fields keep snake_case names, and their accessors mirror them (getToken_type,
     * getAccess_token), unlike the camelCase fields elsewhere.
     */
    public String token_type;
    public String access_token;
    /**
     * int field, so 0 is both the unset value and a zero lifetime.
     */
    public int expires_in;
    public String scope;
    public String jti;
    /**
     * needMerge travels beside mergeInfo, but the class never checks one against the other.
     */
    public boolean needMerge;

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public int getPrevious() {
        return previous;
    }

    public void setPrevious(int previous) {
        this.previous = previous;
    }

    /**
     * next and previous default to 0 and are not tied to count or to any list size here.
     */
    public int next;

    public int previous;

    public ArrayList<AvatarListBean.CommendUserListBean> getCommendUserList() {
        return commendUserList;
    }

    public void setCommendUserList(ArrayList<AvatarListBean.CommendUserListBean> commendUserList) {
        this.commendUserList = commendUserList;
    }

    public String getForceToPage() {
        return forceToPage;
    }

    public void setForceToPage(String forceToPage) {
        this.forceToPage = forceToPage;
    }

    public AppraiseBean getAppraise() {
        return appraise;
    }

    public void setAppraise(AppraiseBean appraise) {
        this.appraise = appraise;
    }

    public ArrayList<AppraiseBean> getAppraiseList() {
        return appraiseList;
    }

    public void setAppraiseList(ArrayList<AppraiseBean> appraiseList) {
        this.appraiseList = appraiseList;
    }

    public int getAppraiseCount() {
        return appraiseCount;
    }

    public void setAppraiseCount(int appraiseCount) {
        this.appraiseCount = appraiseCount;
    }

    public ArrayList<EvaluationReplyBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(ArrayList<EvaluationReplyBean> replyList) {
        this.replyList = replyList;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    public Ad getStartPage() {
        return startPage;
    }

    public void setStartPage(Ad startPage) {
        this.startPage = startPage;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getJti() {
        return jti;
    }

    public void setJti(String jti) {
        this.jti = jti;
    }

    public boolean isNeedMerge() {
        return needMerge;
    }

    public void setNeedMerge(boolean needMerge) {
        this.needMerge = needMerge;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public MergeInfoBean getMergeInfo() {
        return mergeInfo;
    }

    public void setMergeInfo(MergeInfoBean mergeInfo) {
        this.mergeInfo = mergeInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    /**
     * refresh_token is declared here, away from the other token fields, and its accessors follow
     * the post accessors.
     */
    public String refresh_token;

    public PostBean getPost() {
        return post;
    }

    public void setPost(PostBean post) {
        this.post = post;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }


    /**
     * Start and end stay as raw strings; nothing in this class parses or compares them.
     */
    public static class ForbidListBean {

        public String endTime;
        public String startTime;

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * One video entry: codes, names, a main URL pair (m3u8Url and url), a cover image, and lists
     * of timeline segments and goal slices. Several getters fall back from one field to another,
     * and two of them store their result back into a field.
     */
    public static class VideoListBean {

        public VideoListBean() {

        }
        public String vid;
        public String caCode;
        public String cgCode;
        public String day;
        public String displayName;
        public String halfCourtName;
        /**
         * getM3u8Url and getImage prefer m3u8Url over url, while getAngleImageUrl reads m3u8Url
         * directly and ignores url.
         */
        public String m3u8Url;
        public String url;
        public String image;
        /**
         * getAbsoluteStartTime uses the first segment and getAbsoluteEndTime the last, so the list
         * must be in time order for the pair to span the whole video.
         */
        public List<TimelineVideoListBean> timelineVideoList;
        public List<GoalSliceVideoListBean> goalSliceVideoList;

        /**
         * Independent fields, not the same values as the getCurrentHalfCourtCode,
         * getCurrentPlayAngleName and getCurrentPlayAngleCaCode aliases below.
         */
        public String currentHalfCourtId;
        public String currentHalfCourtName;

        public String getCurrentHalfCourtId() {
            return currentHalfCourtId;
        }

        public void setCurrentHalfCourtId(String currentHalfCourtId) {
            this.currentHalfCourtId = currentHalfCourtId;
        }

        public String getCurrentHalfCourtName() {
            return currentHalfCourtName;
        }

        public void setCurrentHalfCourtName(String currentHalfCourtName) {
            this.currentHalfCourtName = currentHalfCourtName;
        }

        public String getCaCode() {
            return caCode;
        }

        public void setCaCode(String caCode) {
            this.caCode = caCode;
        }

        public String getCgCode() {
            return cgCode;
        }

        public void setCgCode(String cgCode) {
            this.cgCode = cgCode;
        }

        /**
         * Alias returning the cgCode field, not currentHalfCourtId.
         */
        public String getCurrentHalfCourtCode() {
            return this.cgCode;
        }

        /**
         * Alias returning displayName.
         */
        public String getCurrentPlayAngleName() {
            return displayName;
        }

        /**
         * Alias returning caCode, the same value as getCaCode.
         */
        public String getCurrentPlayAngleCaCode() {
            return caCode;
        }


        /**
         * Picks the first non-empty of image, m3u8Url, url, then the first timeline segment's
         * m3u8Url, and stores the pick in image. A pick ending in .m3u8 or .mp4 gets the fixed
         * suffix before being stored; for example, empty image and m3u8Url "v/a.m3u8" give
         * "v/a.m3u8?vframe/jpg/offset/0.2/h/200". Later calls return that stored value unchanged
         * because it no longer ends in .m3u8 or .mp4, so the suffix is added only once.
         */
        public String getImage() {
            if (TextUtils.isEmpty(image)) {
                image = m3u8Url;
            }
            if (TextUtils.isEmpty(image)) {
                image = url;
            }

            // getTimelineVideoList never returns null, so isEmpty is reached safely, but the call
            // may create and keep an empty list in the bean.
            if (TextUtils.isEmpty(image) && !getTimelineVideoList().isEmpty()) {
                TimelineVideoListBean bean = getTimelineVideoList().get(0);
                image = bean.getM3u8Url();
            }

            // Values with other endings, such as an image path, come back without the suffix; if
            // every source is empty, the result is the empty value the last source held.
            if (!TextUtils.isEmpty(image) && (image.endsWith(".m3u8") || image.endsWith(".mp4"))) {
                image += "?vframe/jpg/offset/0.2" + "/h/" + 200;
            }
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Builds a new string on each call without touching any field: m3u8Url if non-empty, else
         * the first timeline segment's m3u8Url, and then it always appends the suffix. Unlike
         * getImage it never reads url or image and does not check the extension, so "v/a.mp4" and
         * "v/a.jpg" both get the suffix.
         */
        public String getAngleImageUrl() {
            // Starts empty, so when neither source is available the result is the suffix alone.
            String url = "";
            if(!TextUtils.isEmpty(m3u8Url)){
                url = m3u8Url;
            }else if(getTimelineVideoList() != null && !getTimelineVideoList().isEmpty()){
                url = getTimelineVideoList().get(0).getM3u8Url();
            }
            url += "?vframe/jpg/offset/0.2/h/200";
            return url;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }


        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getHalfCourtName() {
            return halfCourtName;
        }

        public void setHalfCourtName(String halfCourtName) {
            this.halfCourtName = halfCourtName;
        }

        /**
         * Falls back to url whenever m3u8Url is null or empty and leaves m3u8Url itself unchanged,
         * so callers get a URL from either field.
         */
        public String getM3u8Url() {
            if (TextUtils.isEmpty(m3u8Url)) {
                return url;
            }
            return m3u8Url;
        }

        public void setM3u8Url(String m3u8Url) {
            this.m3u8Url = m3u8Url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Replaces a null list with a new empty ArrayList and keeps it, so callers never get null
         * and items they add stay in the bean; a read can therefore turn the field from null into
         * an empty list.
         */
        public List<TimelineVideoListBean> getTimelineVideoList() {
            if (timelineVideoList == null)
                timelineVideoList = new ArrayList<>();
            return timelineVideoList;
        }

        public void setTimelineVideoList(List<TimelineVideoListBean> timelineVideoList) {
            this.timelineVideoList = timelineVideoList;
        }

        /**
         * Unlike the timeline getter, this returns null when no slices were set.
         */
        public List<GoalSliceVideoListBean> getGoalSliceVideoList() {
            return goalSliceVideoList;
        }

        public void setGoalSliceVideoList(List<GoalSliceVideoListBean> goalSliceVideoList) {
            this.goalSliceVideoList = goalSliceVideoList;
        }



        /**
         * 获取当前浏览视频流的绝对播放时间（从时间轴视频轴流获取：开始时间取时间轴轴流数组的第一个记录的开始时间；结束时间取时间轴轴流数组的最后一个纪录的结束时间）
         */

        public String getAbsoluteStartTime() {
            // Reads the field directly rather than through its getter, so a null or empty list
            // returns "" without creating a list.
            if (timelineVideoList == null || timelineVideoList.isEmpty()) {
                return "";
            }

            // Only the first segment's startTime counts; it is parsed with the fixed pattern below
            // and rebuilt by DateUtils from the parsed epoch milliseconds.
            String str = timelineVideoList.get(0).getStartTime();
            // On any exception, such as a startTime not matching the pattern, the error is logged
            // and the raw segment string is returned, so callers may receive either format.
            try {
                String format = "yyyy-MM-dd HH:mm:ss.SSS";
                Date date = DateUtils.parse(str, format);
                str = DateUtils.formatMillis(date.getTime());
            } catch (Exception e) {
                Log.e("", "getAbsoluteStartTime:" + e.getMessage());
            }
            return str;

        }

        /**
         * Mirrors getAbsoluteStartTime with the last segment's endTime: a null or empty list gives
         * "", and a parse failure logs and returns the raw endTime.
         */
        public String getAbsoluteEndTime() {


            if (timelineVideoList == null || timelineVideoList.isEmpty()) {
                return "";
            }

            // size() - 1 cannot go negative because the empty case returned above; with one
            // segment, start and end both come from that element.
            String str = timelineVideoList.get(timelineVideoList.size() - 1).getEndTime();
            try {
                String format = "yyyy-MM-dd HH:mm:ss.SSS";
                Date date = DateUtils.parse(str, format);
                str = DateUtils.formatMillis(date.getTime());
            } catch (Exception e) {
                Log.e("", "getAbsoluteEndTime:" + e.getMessage());
            }
            return str;
        }


        /**
         * One timeline segment with its own m3u8Url, start and end strings that the outer time
         * getters parse as yyyy-MM-dd HH:mm:ss.SSS, a duration, two flags, and startPlayTime.
         */
        public static class TimelineVideoListBean {

            public int duration;
            public String endTime;
            public String image;
            public boolean isShotVideo;
            public boolean isStartFlag;
            public String m3u8Url;
            public String startTime;

            /**
             * Starts at 0 and changes only through its setter or copyValue.
             */
            public long startPlayTime = 0;
            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            /**
             * Accessor names repeat the is prefix because the boolean fields are already named
             * isShotVideo and isStartFlag.
             */
            public boolean isIsShotVideo() {
                return isShotVideo;
            }

            public void setIsShotVideo(boolean isShotVideo) {
                this.isShotVideo = isShotVideo;
            }

            public boolean isIsStartFlag() {
                return isStartFlag;
            }

            public void setIsStartFlag(boolean isStartFlag) {
                this.isStartFlag = isStartFlag;
            }

            public String getM3u8Url() {
                return m3u8Url;
            }

            public void setM3u8Url(String m3u8Url) {
                this.m3u8Url = m3u8Url;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }


            /**
             * Copies this segment's eight fields into the given bean, so the argument is the
             * target and not the source; a null target is ignored. A field added to this class
             * must also be copied here, or copies will lose it.
             */
            public void copyValue(TimelineVideoListBean videoListBean){
                if(videoListBean == null) return;
                videoListBean.setDuration(getDuration());
                videoListBean.setEndTime(getEndTime());
                videoListBean.setImage(getImage());
                videoListBean.setIsShotVideo(isIsShotVideo());
                videoListBean.setIsStartFlag(isIsStartFlag());
                videoListBean.setM3u8Url(getM3u8Url());
                videoListBean.setStartTime(getStartTime());
                videoListBean.setStartPlayTime(getStartPlayTime());
            }

            public long getStartPlayTime() {
                return startPlayTime;
            }

            public void setStartPlayTime(long startPlayTime) {
                this.startPlayTime = startPlayTime;
            }
        }

        /**
         * One goal slice with its own url, start and end strings, duration, position index and
         * selection flag.
         */
        public static class GoalSliceVideoListBean {

            public int duration;
            public String endTime;
            public String image;
            public String url;
            public int index;
            /**
             * Boxed Boolean that starts false so isIsSelect has a value to unbox before any setter
             * call; the accessors take and return primitive boolean.
             */
            public Boolean isSelect = false;

           public String startTime;

            public boolean isIsSelect() {
                return isSelect;
            }

            public void setIsSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }
        }
    }

    /**
     * Account-merge data pairing the WeChat-side account with the current account; it and both
     * nested bean types implement Serializable.
     */
    public static class MergeInfoBean implements Serializable {

        /**
         * Two separate account summaries with the same three fields; either stays null until set.
         */
        public WeixinBean weixin;
        public SelfBean self;

        public WeixinBean getWeixin() {
            return weixin;
        }

        public void setWeixin(WeixinBean weixin) {
            this.weixin = weixin;
        }

        public SelfBean getSelf() {
            return self;
        }

        public void setSelf(SelfBean self) {
            this.self = self;
        }

        /**
         * Nickname, avatar and id of one account; it has the same shape as SelfBean but is a
         * distinct type.
         */
        public static class WeixinBean implements Serializable {

            public String nickname;
            public String avatar;
            public String id;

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

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        public static class SelfBean implements Serializable {

            public String nickname;
            public String avatar;
            public String id;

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

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }

    /**
     * Getter paired with setTagList further up.
     */
    public ArrayList<ReeeTagNew> getTagList() {
        return tagList;
    }
}
