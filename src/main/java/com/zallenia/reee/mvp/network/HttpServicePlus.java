/*
 * Declares the v2 server endpoints as a Retrofit 1 interface, one GET or POST per method, which
 * Retrofit implements at runtime. Every POST sends a single TypedJsonString as its request body
 * and takes no other argument, while every GET passes its arguments as query parameters, and some
 * GETs take none at all. Replies are read into the declared return type: mostly Response, or the
 * shared DorroLixResponse, CompetitionResponse and CommentResponse classes, a few single-use
 * response classes, and BaseResponseImpl with a typed body for two calls.
 */
package com.zallenia.reee.mvp.network;

import com.zallenia.reee.model.comment.CommentResponse;
import com.zallenia.reee.model.network.CompetitionResponse;
import com.zallenia.reee.model.network.CourseListResponse;
import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.model.network.JoinIMResponse;
import com.zallenia.reee.model.network.RecordListResponse;
import com.zallenia.reee.model.network.RecordStartResponse;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.network.SaveVideoResponse;
import com.zallenia.reee.model.network.UserResponse;
import com.zallenia.reee.model.network.VideoGetResponse;
import com.zallenia.reee.model.network.competition.CompetitionDetailPlayBody;
import com.zallenia.reee.model.network.competition.SelectGamePersenterBody;
import com.zallenia.reee.mvp.response.BaseResponseImpl;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * 接口（新版）：回复带 code/message/body。Synchronous Retrofit 1 calls; run them off the main thread.
 */
public interface HttpServicePlus {

    /**
     * Request data for every POST in this interface goes inside the body object, so adding a field
     * means changing what goes into the TypedJsonString, not the method signature.
     */
    @POST("/v2/user/bindWechat")
    Response bindWechat(@Body TypedJsonString body);

    @POST("/v2/course/change")
    Response changeCourse(@Body TypedJsonString body);

    @POST("/v2/user/update")
    Response commitUserInfo(@Body TypedJsonString body);

    /**
     * A null keyword is left out of the URL entirely, since Retrofit 1 omits query parameters
     * whose value is null.
     */
    @GET("/v2/music/background")
    Response getBackgroundMusicList(@Query("keyword") String keyword);

    /**
     * CourseListResponse is used by this call alone; changeCourse above replies with the plain
     * Response.
     */
    @POST("/v2/course/list")
    CourseListResponse getCourseList(@Body TypedJsonString body);

    /**
     * All three arguments are strings, so any of them passed as null is dropped from the query
     * rather than sent empty.
     */
    @GET("/v2/record/currentDay")
    Response getCurrentDayList(@Query("cgCodeId") String cgCodeId, @Query("day") String day, @Query("type") String type);

    @POST("/v2/slice/match")
    Response getMatchSlice(@Body TypedJsonString body);

    @GET("/v2/music/type")
    Response getMusicType();

    @POST("/v2/video/tenSecond")
    VideoGetResponse getNewTenSecond(@Body TypedJsonString body);

    @GET("/v2/record/newest")
    Response getNewestRecording();

    /**
     * adjacentHalfCourt is a primitive boolean and is always sent as true or false, while the
     * three string ids may be omitted when null.
     */
    @GET("/v2/record/playVideo")
    Response getPlayVideo(@Query("playingTimeId") String playingTimeId, @Query("cgCodeId") String cgCodeId, @Query("day") String day, @Query("adjacentHalfCourt") boolean adjacentHalfCourt);

    /**
     * The declared return type decides how the reply is parsed, so changing it to Response or
     * another class changes which fields callers get.
     */
    @POST("/v2/record/list")
    RecordListResponse getRecordList(@Body TypedJsonString body);

    @POST("/v2/slice/otherAngle")
    Response getSlice(@Body TypedJsonString body);

    @GET("/v2/upload/token")
    Response getUpToken(@Query("type") String type);

    @GET("/v2/user/info")
    UserResponse getUserInfo();

    @POST("/v2/user/merge")
    Response mergeAccount(@Body TypedJsonString body);

    @POST("/v2/record/start")
    RecordStartResponse startRecord(@Body TypedJsonString body);

    @POST("/v2/user/updatePassword")
    Response updatePassword(@Body TypedJsonString body);

    @POST("/v2/user/updatePhone")
    Response updatePhone(@Body TypedJsonString body);

    @POST("/v2/post/commend")
    Response addCommend(@Body TypedJsonString body);

    /**
     * cancelReserve, getApplyDetail and queryPaidUserList all name this query parameter
     * reserveMgId, and all reply with DorroLixResponse.
     */
    @GET("/v2/reserve/cancel")
    DorroLixResponse cancelReserve(@Query("reserveMgId") String reserveMgId);

    @GET("/v2/competition/careerCollect")
    CompetitionResponse careerCollect(@Query("userId") String userId);

    @GET("/v2/notice/clear")
    DorroLixResponse clearNotice(@Query("id") String id);

    /**
     * clearUser, logout, dailyCheckIn and several other GETs take no arguments, so each call sends
     * the same URL.
     */
    @GET("/v2/user/clear")
    Response clearUser();

    @POST("/v2/homeCourt/create")
    DorroLixResponse createHomeCourt(@Body TypedJsonString body);

    @POST("/v2/order/create")
    DorroLixResponse createOrder(@Body TypedJsonString body);

    @GET("/v2/user/checkIn")
    Response dailyCheckIn();

    @GET("/v2/post/delete")
    Response deletePost(@Query("postId") String postId);

    @POST("/v2/circle/enter")
    DorroLixResponse enterDorroLix(@Body TypedJsonString body);

    @GET("/v2/reserve/applyDetail")
    DorroLixResponse getApplyDetail(@Query("reserveMgId") String reserveMgId);

    @POST("/v2/reserve/list")
    DorroLixResponse getAppointList(@Body TypedJsonString body);

    @GET("/v2/stadium/commentList")
    Response getBallParkCommentList(@Query("id") String id, @Query("stadium") String stadium);

    @GET("/v2/stadium/header")
    Response getBallParkHeader(@Query("id") String id, @Query("userId") String userId);

    @GET("/v2/stadium/homepage")
    Response getBallParkHomePage(@Query("id") String id, @Query("pushTime") String pushTime);

    @GET("/v2/stadium/info")
    DorroLixResponse getBallParkInfoById(@Query("stadiumId") String stadiumId);

    /**
     * lat and lng are strings here, so the caller decides their text format; a null value drops
     * the parameter from the query.
     */
    @GET("/v2/city/list")
    DorroLixResponse getCityList(@Query("lat") String lat, @Query("lng") String lng);

    @POST("/v2/post/commendUsers")
    Response getCommendUserList(@Body TypedJsonString body);

    /**
     * getCommentList, publishComment and replyComment share CommentResponse, so a change to that
     * class touches all three.
     */
    @GET("/v2/comment/list")
    CommentResponse getCommentList(@Query("paramId") String paramId, @Query("id") String id);

    @GET("/v2/post/detail")
    Response getDetailInfo(@Query("postId") String postId);

    /**
     * mySign and skip are primitives and so always appear in the query; with skip at 0 the
     * parameter is still sent as skip=0.
     */
    @GET("/v2/competition/directionTeamRank")
    CompetitionResponse getDirectionTeamRankPublicShowList(@Query("userId") String userId, @Query("matchEventId") String matchEventId, @Query("mySign") boolean mySign, @Query("skip") int skip);

    @GET("/v2/appraise/detail")
    Response getEvaluationDetail(@Query("appraiseId") String appraiseId);

    @GET("/v2/halfCourt/list")
    DorroLixResponse getHalfCourtList(@Query("stadiumId") String stadiumId);

    @GET("/v2/competition/matchEvents")
    CompetitionResponse getMatchEventList(@Query("type") String type);

    @GET("/v2/competition/matchEventRank")
    CompetitionResponse getMatchEventRank(@Query("matchEventId") String matchEventId, @Query("type") String type);

    @GET("/v2/competition/matchInfo")
    CompetitionResponse getMatchInfo(@Query("matchId") String matchId);

    /**
     * pushTime is a boxed Long: passing null removes it from the query, which the primitive int,
     * double and boolean parameters elsewhere cannot do.
     */
    @GET("/v2/post/newest")
    Response getNewsPost(@Query("userId") String userId, @Query("pushTime") Long pushTime);

    @GET("/v2/notice/list")
    DorroLixResponse getNoticeList(@Query("stadiumId") String stadiumId);

    @GET("/v2/order/payState")
    DorroLixResponse getPayState(@Query("outTradeNo") String outTradeNo);

    @GET("/v2/competition/personalRank")
    CompetitionResponse getPersonalRankPublicShowList(@Query("userId") String userId, @Query("skip") int skip, @Query("matchEventId") String matchEventId);

    /**
     * The generic argument tells the converter to parse the reply body as
     * CompetitionDetailPlayBody inside BaseResponseImpl; switchMatch does the same with
     * SelectGamePersenterBody.
     */
    @GET("/v2/competition/playbackVideo")
    BaseResponseImpl<CompetitionDetailPlayBody> getPlaybackGameVideo(@Query("id") String id);

    /**
     * sort is a boxed Integer, so it is omitted when null, whereas recommend in getTags is an int
     * and is always sent.
     */
    @GET("/v2/post/recommend")
    Response getRecommendList(@Query("userId") String userId, @Query("sort") Integer sort, @Query("key") String key, @Query("id") String id);

    @GET("/v2/stadium/regular")
    DorroLixResponse getRegularStadium();

    @GET("/v2/user/relation")
    Response getRelation(@Query("userId") String userId);

    @GET("/v2/user/snsRelation")
    Response getSnsRelationInfo();

    @GET("/v2/competition/stageMatches")
    CompetitionResponse getStageMatchList(@Query("stageId") String stageId);

    @GET("/v2/tag/list")
    Response getTags(@Query("tag") String tag, @Query("recommend") int recommend);

    @GET("/v2/competition/teamRank")
    CompetitionResponse getTeamRankPublicShowList(@Query("userId") String userId, @Query("skip") int skip);

    @GET("/v2/timeline/list")
    Response getTimeLineList(@Query("timelineId") String timelineId);

    @GET("/v2/reserve/validList")
    DorroLixResponse getValidList(@Query("stadiumId") String stadiumId);

    @GET("/v2/circle/has")
    DorroLixResponse hasCircle();

    @POST("/v2/circle/join")
    DorroLixResponse joinCircle(@Body TypedJsonString body);

    @POST("/v2/circle/joinIM")
    JoinIMResponse joinIM(@Body TypedJsonString body);

    /**
     * listByTag, loadBallParkPagePost and userHomepage share the same pair of parameters: key plus
     * an optional pushTime.
     */
    @GET("/v2/post/byTag")
    Response listByTag(@Query("key") String key, @Query("pushTime") Long pushTime);

    @GET("/v2/stadium/posts")
    Response loadBallParkPagePost(@Query("key") String key, @Query("pushTime") Long pushTime);

    @GET("/v2/user/logout")
    Response logout();

    @GET("/v2/post/byMatchGroup")
    Response matchGroupPostList(@Query("matchGroupId") String matchGroupId, @Query("pushTime") Long pushTime);

    @POST("/v2/record/videoStatus")
    Response modifyVideoStatus(@Body TypedJsonString body);

    /**
     * lat and lng are doubles turned into query text by Retrofit, whereas getCityList takes the
     * same two values as strings prepared by the caller.
     */
    @GET("/v2/circle/more")
    DorroLixResponse moreCircleList(@Query("circleId") String circleId, @Query("lat") double lat, @Query("lng") double lng, @Query("city") String city);

    @GET("/v2/post/myCollections")
    Response myCollectionList(@Query("pushTime") Long pushTime);

    @GET("/v2/post/mine")
    Response myPostList(@Query("pushTime") Long pushTime);

    @POST("/v2/playingTime/page")
    DorroLixResponse playingTimePage(@Body TypedJsonString body);

    /**
     * count is always sent; post is omitted when null.
     */
    @GET("/v2/post/playCount")
    Response postPlayCount(@Query("post") String post, @Query("count") int count);

    @POST("/v2/comment/publish")
    CommentResponse publishComment(@Body TypedJsonString body);

    @POST("/v2/homeCourt/query")
    DorroLixResponse queryHomeCourt(@Body TypedJsonString body);

    @POST("/v2/circle/members")
    DorroLixResponse queryMemberList(@Body TypedJsonString body);

    @GET("/v2/reserve/paidUsers")
    DorroLixResponse queryPaidUserList(@Query("reserveMgId") String reserveMgId);

    @POST("/v2/circle/quit")
    DorroLixResponse quitCircle(@Body TypedJsonString body);

    @POST("/v2/appraise/reply")
    Response replyAppraise(@Body TypedJsonString body);

    @POST("/v2/comment/reply")
    CommentResponse replyComment(@Body TypedJsonString body);

    /**
     * Like joinIM and startRecord, this call has a response class used nowhere else in the
     * interface.
     */
    @POST("/v2/record/savePreview")
    SaveVideoResponse saveMyProviewVideo(@Body TypedJsonString body);

    @POST("/v2/notice/save")
    DorroLixResponse saveNotice(@Body TypedJsonString body);

    @POST("/v2/video/transcodeInfo")
    Response savevideoTranscodeInfo(@Body TypedJsonString body);

    @GET("/v2/tag/search")
    Response searchTags(@Query("key") String key);

    /**
     * pageSize is always sent, while a null key or lastId is left out of the query.
     */
    @GET("/v2/user/search")
    Response searchUsers(@Query("key") String key, @Query("lastId") String lastId, @Query("pageSize") int pageSize);

    @POST("/v2/user/deviceToken")
    Response setDeviceToken(@Body TypedJsonString body);

    @GET("/v2/competition/showCareerCollect")
    CompetitionResponse showCareerCollect(@Query("userId") String userId);

    @GET("/v2/competition/stageTeamPoint")
    CompetitionResponse stageTeamPoint(@Query("matchEventId") String matchEventId);

    @GET("/v2/app/startPage")
    Response startPage(@Query("platform") String platform);

    @GET("/v2/competition/switchMatch")
    BaseResponseImpl<SelectGamePersenterBody> switchMatch(@Query("stageId") String stageId);

    @GET("/v2/user/homepage")
    Response userHomepage(@Query("key") String key, @Query("pushTime") Long pushTime);

    /**
     * OldAccount, RetrievePassword and ThirdLogin start with a capital letter; Retrofit builds
     * requests from the annotations and arguments only, so renaming them changes no request.
     */
    @POST("/v2/auth/oldAccount")
    Response OldAccount(@Body TypedJsonString body);

    @POST("/v2/auth/retrievePassword")
    Response RetrievePassword(@Body TypedJsonString body);

    @POST("/v2/auth/thirdLogin")
    Response ThirdLogin(@Body TypedJsonString body);

    /**
     * checkVersion is a POST under /v2/app, unlike startPage there, which is a GET with a platform
     * query.
     */
    @POST("/v2/app/version")
    Response checkVersion(@Body TypedJsonString body);

    @POST("/v2/auth/login")
    Response login(@Body TypedJsonString body);

    @POST("/v2/auth/register")
    Response phoneAndPassword(@Body TypedJsonString body);

    @POST("/v2/auth/codeLogin")
    Response phoneAndValidateCode(@Body TypedJsonString body);

    /**
     * The only auth call made as a GET; the refresh token goes into the query string instead of a
     * body.
     */
    @GET("/v2/auth/refreshToken")
    Response refreshToken(@Query("refreshToken") String refreshToken);

    @POST("/v2/auth/sendCode")
    Response sendCode(@Body TypedJsonString body);

    /**
     * Every auth endpoint here replies with the plain Response type.
     */
    @POST("/v2/auth/verifyCode")
    Response verifyCode(@Body TypedJsonString body);
}
