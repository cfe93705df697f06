/*
 * Second flat reply holder with only public fields and no methods: lists of stadiums, users,
 * videos, comments and notices, plus token, ad and match values. Under Gson's default naming each
 * field matches a key of the same name. The exception is expiresIn, which the annotation ties to
 * the expires_in key. Unlike ResponseBody, postList here holds VideoItem and post is a String.
 */
package com.zallenia.reee.model.network;

import com.google.gson.annotations.SerializedName;
import com.zallenia.reee.model.Ad;
import com.zallenia.reee.model.CommentItem;
import com.zallenia.reee.model.CourtSources;
import com.zallenia.reee.model.CurrentDayVideo;
import com.zallenia.reee.model.DateVideo;
import com.zallenia.reee.model.FeedBackItem;
import com.zallenia.reee.model.Match;
import com.zallenia.reee.model.MatchHomePage;
import com.zallenia.reee.model.MonthVideo;
import com.zallenia.reee.model.Notice;
import com.zallenia.reee.model.Stadium;
import com.zallenia.reee.model.StadiumConfig;
import com.zallenia.reee.model.StadiumForDB;
import com.zallenia.reee.model.User;
import com.zallenia.reee.model.Video;
import com.zallenia.reee.model.VideoItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ResponseData {

    public String key;
    /**
     * The reply key is expires_in while the Java field is camelCase, so this annotation is what
     * links them.
     */
    @SerializedName("expires_in")
    public int expiresIn;
    public String refreshToken;
    public String token;//用户登录凭证
    public Match latestMatch;

    public float recommendNum;
    public boolean isActivate;
    public ArrayList<Stadium> stadiumList;
    public ArrayList<Stadium> halfCourtList;
    public ArrayList<User> followList;
    public ArrayList<User> fansList;
    public ArrayList<User> starList;
    public ArrayList<Notice> noticeList;
    public ArrayList<MonthVideo> calendarList;
    public ArrayList<CurrentDayVideo> list;
    public ArrayList<VideoItem> collectionList;
    public ArrayList<VideoItem> postList;
    public ArrayList<CommentItem> commentList;
    /**
     * commentList, comments, appraiseList and commends all hold CommentItem but are separate
     * fields filled independently.
     */
    public ArrayList<CommentItem> comments;
    public ArrayList<CommentItem> appraiseList;
    public int appraiseCount;
    public ArrayList<CommentItem> commends;
    public ArrayList<FeedBackItem> feedbackList;
    public List<String> tags;
    public ArrayList<MatchHomePage> matchGroupList;
    public List<Video> myList;
    public StadiumConfig config;
    public User user;
    public Date signTime;//签到时间
    public Ad ad;//广告
    public Ad startPage;//开屏广告
    public Ad interstitial;//插屏广告
    public MatchHomePage matchGroup;
    public int total;
    public List<CourtSources> sourceList;
    public MatchHomePage stadium;
    public String date;
    public List<DateVideo> dateVideos;
    public List<StadiumForDB> records;
    public List<String> citys;
    public int sort;


    public String post;
    public ArrayList<User> userList;
    /**
     * Starts at -1 and keeps that value when the reply has no relation key, since Gson runs the
     * implicit no-arg constructor; 0 can therefore be told apart from absent.
     */
    public int relation = -1;
}
