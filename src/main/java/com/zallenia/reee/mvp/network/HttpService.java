/*
 * Retrofit 1 interface that maps each Java call to one backend path. Every method blocks and
 * returns the parsed response type, or throws the RetrofitError passed back by the shared error
 * handler. Three encodings appear: @Query values go into the URL, @FormUrlEncoded methods send
 * their @Field pairs as a form body, and @Body methods send the given TypedJsonString as the whole
 * body. Most calls return the generic Response, while ad, pay, order and media calls have their
 * own response types.
 */
package com.zallenia.reee.mvp.network;

import com.zallenia.reee.model.TrailerAdResponse;
import com.zallenia.reee.model.network.AdResponse;
import com.zallenia.reee.model.network.CompetitionResponse;
import com.zallenia.reee.model.network.FontResponse;
import com.zallenia.reee.model.network.MusicResponse;
import com.zallenia.reee.model.network.PayDownPostResponse;
import com.zallenia.reee.model.network.PayDownResponse;
import com.zallenia.reee.model.network.PlayDetailResponse;
import com.zallenia.reee.model.network.PollingResponse;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.network.SaveVideoResponse;
import com.zallenia.reee.model.network.UnifiedOrderResponse;
import com.zallenia.reee.model.network.VideoResponse;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * 接口（旧版）：回复带 header/data。Synchronous Retrofit 1 calls; run them off the main thread.
 */
public interface HttpService {

    @POST("/api/statistics/stadium")
    Response StadiumCount(@Body TypedJsonString body);

    /**
     * ad and detailAD take the same two query values but call different paths, so choose by path,
     * not by arguments.
     */
    @GET("/api/ad/list")
    AdResponse ad(@Query("stadium") String stadium, @Query("matchGroup") String matchGroup);

    /**
     * The post id goes in the form field post; removeCollection sends the same field to
     * /api/collection/remove.
     */
    @FormUrlEncoded
    @POST("/api/collection/add")
    Response addCollection(@Field("post") String post);

    @FormUrlEncoded
    @POST("/api/commend/add")
    Response addCommend(@Field("post") String post);

    /**
     * The id goes in the form field follow; removeConcern sends the same field to undo it.
     */
    @FormUrlEncoded
    @POST("/api/concern/add")
    Response addConcern(@Field("follow") String follow);

    @POST("/api/pay/cancel")
    Response cancel(@Body TypedJsonString body);

    @FormUrlEncoded
    @POST("/api/user/changePwd")
    Response changePwd(@Field("oldPwd") String oldPwd, @Field("newPwd") String newPwd);

    @GET("/api/live/check")
    CompetitionResponse checkLiveVideo();

    @FormUrlEncoded
    @POST("/api/post/delete")
    Response deletePost(@Field("post") String post);

    @GET("/api/ad/detail")
    AdResponse detailAD(@Query("stadium") String stadium, @Query("matchGroup") String matchGroup);

    /**
     * down and getPostPath both take a post id and return PayDownResponse; they differ only in
     * path.
     */
    @GET("/api/post/down")
    PayDownResponse down(@Query("post") String post);

    @POST("/api/download/status")
    Response downloadStatus(@Body TypedJsonString body);

    @FormUrlEncoded
    @POST("/api/user/findPwd")
    Response findPwd(@Field("account") String account, @Field("code") String code, @Field("newPwd") String newPwd);

    /**
     * recommendNum is a float, written into the URL in Java's float text form, so 2 becomes 2.0.
     */
    @GET("/api/stadium/posts")
    Response getBallParkPagePostList(@Query("stadium") String stadium, @Query("sort") int sort, @Query("key") String key, @Query("recommendNum") float recommendNum, @Query("post") String post);

    @GET("/api/stadium/stars")
    Response getBallParkStarList(@Query("id") String id);

    /**
     * The dates are sent as strings exactly as passed; nothing here formats them, so callers
     * choose the format.
     */
    @GET("/api/record/calendar")
    Response getCalenderList(@Query("halfCourtId") String halfCourtId, @Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * Posts to /api/comment/add; Retrofit 1 leaves any field passed as null out of the form.
     */
    @FormUrlEncoded
    @POST("/api/comment/add")
    Response getComment(@Field("post") String post, @Field("match") String match, @Field("replyComment") String replyComment, @Field("content") String content, @Field("replyUser") String replyUser);

    @GET("/api/comment/list")
    Response getCommentList(@Query("id") String id, @Query("post") String post, @Query("match") String match);

    @GET("/api/user/dynamics")
    Response getDynamicList(@Query("id") String id);

    @GET("/api/user/fans")
    Response getFansList(@Query("id") String id);

    @GET("/api/feedback/list")
    Response getFeedBackList();

    @GET("/api/user/follows")
    Response getFollowList(@Query("id") String id);

    @GET("/api/font/list")
    FontResponse getFontList(@Query("sort") String sort);

    /**
     * playcount is an int, so it is always sent, even as 0, while a null string parameter is
     * dropped from the URL.
     */
    @GET("/api/tag/hot")
    Response getHotTagList(@Query("tag") String tag, @Query("playcount") int playcount, @Query("id") String id);

    @GET("/api/music/list")
    MusicResponse getMusicList(@Query("typeId") String typeId);

    @GET("/api/collection/list")
    Response getMyCollectionList(@Query("id") String id);

    @GET("/api/comment/mine")
    Response getMyCommentList();

    @GET("/api/user/myDynamics")
    Response getMyDynamicList(@Query("id") String id);

    @GET("/api/post/userOpen")
    Response getMyOpenPostList(@Query("userId") String userId, @Query("pushTime") String pushTime);

    @GET("/api/commend/mine")
    Response getMyZanList();

    @GET("/api/video/newest")
    Response getNewestList(@Query("pushTime") String pushTime, @Query("id") String id);

    @GET("/api/notice/count")
    PollingResponse getNoticeCount();

    @GET("/api/user/otherFans")
    Response getOtherUserFansList(@Query("user") String user, @Query("id") String id);

    @GET("/api/video/playDetail")
    PlayDetailResponse getPlayDetail(@Query("id") String id);

    @GET("/api/post/path")
    PayDownResponse getPostPath(@Query("post") String post);

    @GET("/api/record/get")
    Response getRecord();

    @GET("/api/tag/red")
    Response getRedTagsList(@Query("tag") String tag, @Query("sort") int sort, @Query("id") String id, @Query("key") String key);

    @GET("/api/news/system")
    Response getSystemNewsList();

    @GET("/api/tag/all")
    Response getTagList();

    @POST("/api/video/tenSecond")
    VideoResponse getTenSecond(@Body TypedJsonString body);

    @GET("/api/ad/interstitial")
    AdResponse interstitialAD();

    @GET("/api/ad/matchGroup")
    AdResponse matchGroupAD(@Query("matchGroup") String matchGroup);

    @GET("/api/music/types")
    MusicResponse musicType();

    /**
     * type is a primitive int, so it always appears in the query.
     */
    @GET("/api/pay/open")
    PayDownResponse open(@Query("type") int type);

    @FormUrlEncoded
    @POST("/api/post/open")
    Response openPost(@Field("post") String post);

    @POST("/api/order/correlation")
    Response orderCorrelation(@Body TypedJsonString body);

    @GET("/api/order/detail")
    PayDownResponse orderDetail(@Query("orderId") String orderId);

    @GET("/api/order/list")
    PayDownResponse orderList(@Query("postOrder") String postOrder);

    @GET("/api/order/query")
    PayDownResponse orderQuery(@Query("order") String order);

    @POST("/api/statistics/share")
    Response postShareCount(@Body TypedJsonString body);

    /**
     * products and productsInPost share four parameters; productsInPost adds stadiumId and
     * matchGroupId and returns PayDownPostResponse.
     */
    @GET("/api/pay/products")
    PayDownResponse products(@Query("post") String post, @Query("videoId") String videoId, @Query("type") String type, @Query("orderId") String orderId);

    @GET("/api/pay/productsInPost")
    PayDownPostResponse productsInPost(@Query("post") String post, @Query("videoId") String videoId, @Query("type") String type, @Query("orderId") String orderId, @Query("stadiumId") String stadiumId, @Query("matchGroupId") String matchGroupId);

    @POST("/api/order/refund")
    PayDownResponse reFund(@Body TypedJsonString body);

    /**
     * The single stadiumId goes as a form field to /api/notice/read.
     */
    @FormUrlEncoded
    @POST("/api/notice/read")
    Response read(@Field("stadiumId") String stadiumId);

    /**
     * account, password and code travel together in one form body, with the password sent as
     * given.
     */
    @FormUrlEncoded
    @POST("/api/user/register")
    Response register(@Field("account") String account, @Field("password") String password, @Field("code") String code);

    @FormUrlEncoded
    @POST("/api/collection/remove")
    Response removeCollection(@Field("post") String post);

    @FormUrlEncoded
    @POST("/api/commend/remove")
    Response removeCommend(@Field("post") String post);

    @FormUrlEncoded
    @POST("/api/concern/remove")
    Response removeConcern(@Field("follow") String follow);

    @FormUrlEncoded
    @POST("/api/post/report")
    Response report(@Field("post") String post, @Field("content") String content);

    @POST("/api/record/report")
    Response reportRecord(@Body TypedJsonString body);

    /**
     * Keep the name sbumitDeviceInfo as it stands; renaming it changes every caller but not the
     * path.
     */
    @POST("/api/device/info")
    SaveVideoResponse sbumitDeviceInfo(@Body TypedJsonString body);

    /**
     * Coordinates are doubles written in Java's text form, so 31.2 stays 31.2; total and page are
     * ints and are always sent.
     */
    @GET("/api/stadium/byDistance")
    Response searchStadiumListByDistance(@Query("longitude") double longitude, @Query("latitude") double latitude, @Query("city") String city, @Query("total") int total, @Query("page") int page);

    @GET("/api/stadium/byHeat")
    Response searchStadiumListByHeat(@Query("city") String city, @Query("heat") int heat, @Query("page") int page);

    @GET("/api/user/search")
    Response searchUser(@Query("keyword") String keyword);

    @GET("/api/tag/select")
    Response selectTag(@Query("keyword") String keyword);

    @POST("/api/appraise/send")
    Response sendAppraise(@Body TypedJsonString body);

    @POST("/api/user/sendCode")
    Response sendCode(@Body TypedJsonString body);

    /**
     * Seven string form fields; the app, OS and device values are sent exactly as the caller
     * collected them.
     */
    @FormUrlEncoded
    @POST("/api/feedback/send")
    Response sendFeedBack(@Field("type") String type, @Field("mobile") String mobile, @Field("osVersion") String osVersion, @Field("deviceModel") String deviceModel, @Field("brand") String brand, @Field("appVersion") String appVersion, @Field("content") String content);

    @FormUrlEncoded
    @POST("/api/user/setPwd")
    Response setPwd(@Field("password") String password);

    @GET("/api/source/search")
    Response sourceList(@Query("keyword") String keyword);

    @GET("/api/source/recommend")
    Response sourceRecommend();

    /**
     * stadiumAD, matchGroupAD and interstitialAD each filter by fewer query values than ad, which
     * takes both stadium and matchGroup.
     */
    @GET("/api/ad/stadium")
    AdResponse stadiumAD(@Query("stadium") String stadium);

    /**
     * The only ad call that returns TrailerAdResponse; platform is sent together with stadium and
     * matchGroup.
     */
    @GET("/api/ad/trailer")
    TrailerAdResponse trailerAD(@Query("platform") String platform, @Query("stadium") String stadium, @Query("matchGroup") String matchGroup);

    /**
     * Sends the order as a JSON body and returns its own UnifiedOrderResponse type.
     */
    @POST("/api/order/unified")
    UnifiedOrderResponse unifiedOrder(@Body TypedJsonString body);

    @POST("/api/record/update")
    Response updateRecord(@Body TypedJsonString body);

    @FormUrlEncoded
    @POST("/api/user/validateBindCode")
    Response validateBindCode(@Field("account") String account, @Field("code") String code);

    @FormUrlEncoded
    @POST("/api/user/validateCode")
    Response validateCode(@Field("account") String account, @Field("code") String code);

    @POST("/api/video/verifyCanPlay")
    Response verifyCanPlay(@Body TypedJsonString body);

    /**
     * StadiumCount, postShareCount and videoCount all post a JSON body under /api/statistics and
     * return the generic Response.
     */
    @POST("/api/statistics/video")
    Response videoCount(@Body TypedJsonString body);
}
