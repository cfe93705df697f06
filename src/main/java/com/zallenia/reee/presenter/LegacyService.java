/*
 * Declares Retrofit requests for stadiums, competitions and the user's videos, along with the
 * result classes their JSON is read into. Factory builds one shared implementation on first use.
 * The base URL comes from a system property when that is set, otherwise from the app's string
 * resource, and the client and error handler are taken from AppModule. Each method returns its
 * result directly and blocks until the answer arrives.
 */
package com.zallenia.reee.presenter;

import android.text.TextUtils;

import com.zallenia.reee.R;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.model.Handpick;
import com.zallenia.reee.model.MatchSeries;
import com.zallenia.reee.model.MatchSuite;
import com.zallenia.reee.model.Video;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.network.ResponseHeader;
import com.zallenia.reee.model.network.StadiumResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.module.ReeeOkClient;
import com.zallenia.reee.mvp.network.TypedJsonString;

import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * The older stadium and competition requests of the first screens, on the same base URL, client
 * and error handler as the services of AppModule.
 */
public interface LegacyService {

    /**
     * type is "sign" or "favorite".
     */
    @FormUrlEncoded
    @POST("/api/stadium/action")
    Response stadiumAction(@Field("stadium") String stadium, @Field("type") String type);

    /**
     * This request answers in its own StadiumResponse shape rather than the generic Response.
     */
    @GET("/api/stadium/detail")
    StadiumResponse stadiumDetail(@Query("id") String id);

    /**
     * Paged by offset: skip items are passed over, then up to limit items are returned.
     */
    @GET("/api/stadium/mine")
    Response myStadiums(@Query("limit") int limit, @Query("skip") int skip);

    /**
     * createTime: only series created before it, null for the newest.
     */
    @GET("/api/competition/series")
    SeriesListResult seriesList(@Query("limit") String limit, @Query("createTime") String createTime);

    /**
     * dateTime: only days before it, null for the newest.
     */
    @GET("/api/competition/matches")
    MatchListResult matchList(@Query("limit") String limit, @Query("dateTime") String dateTime);

    /**
     * The user's own videos, limit of them created before createTime (null for the newest).
     */
    @GET("/api/video/mine")
    Response myVideos(@Query("limit") String limit, @Query("createTime") String createTime, @Query("type") String type);

    @GET("/api/video/search")
    Response searchMyVideos(@Query("keyword") String keyword, @Query("type") String type);

    /**
     * Body: a DeleteRequest; its type names what the ids are ("video" deletes the user's videos,
     * "read" marks notices read).
     */
    @POST("/api/item/batch")
    Response batch(@Body TypedJsonString body);

    /**
     * Address of the file of one video slice.
     */
    @GET("/api/video/downloadUrl")
    DownloadUrlResult downloadUrl(@Query("vid") String vid);

    @GET("/api/video/detail")
    VideoResult videoDetail(@Query("id") String id);

    /**
     * One of the user's videos with the handpicked list it belongs to.
     */
    @GET("/api/video/handpicks")
    MyVideosResult myVideoWithHandpicks(@Query("id") String id, @Query("createTime") String createTime);

    /**
     * Saves the title and tags of one of the user's videos.
     */
    @POST("/api/video/save")
    Response saveVideo(@Body TypedJsonString body);

    /**
     * Each result class mirrors one JSON answer, made of a header holding ret and msg plus a data
     * object that readers null-check before use.
     */
    class VideoResult {
        public ResponseHeader header;
        public Video data;
    }

    class MyVideosResult {
        public ResponseHeader header;
        public Data data;

        public static class Data {
            public Video my;
            public List<Handpick> myList;
        }
    }

    class DownloadUrlResult {
        public ResponseHeader header;
        public Data data;

        public static class Data {
            public String url;
        }
    }

    class SeriesListResult {
        public ResponseHeader header;
        public Data data;

        public static class Data {
            public ArrayList<MatchSeries> seriesList;
        }
    }

    class MatchListResult {
        public ResponseHeader header;
        public Data data;

        public static class Data {
            public ArrayList<MatchSuite> matches;
        }
    }

    class Factory {
        /**
         * One instance serves the whole process; it is created lazily under the class lock.
         */
        private static LegacyService service;

        /**
         * The method is synchronized so that two threads calling it first at the same moment still
         * build a single adapter.
         */
        public static synchronized LegacyService get() {
            if (service == null) {
                // A non-empty system property overrides the URL; a missing or empty one falls back
                // to the api_base_url resource.
                String baseUrl = System.getProperty(AppModule.BASE_URL_PROPERTY);
                if (TextUtils.isEmpty(baseUrl)) {
                    baseUrl = MyApplication.getAppContext().getString(R.string.api_base_url);
                }
                // The adapter is built once, so a later change to the property or the resource has
                // no effect on it. AppModule's data must already hold its error handler when this
                // first runs.
                service = new RestAdapter.Builder()
                        .setEndpoint(baseUrl)
                        .setClient(new ReeeOkClient(true))
                        .setErrorHandler(AppModule.getInstance().getData().retrofitErrorHandler)
                        .build().create(LegacyService.class);
            }
            return service;
        }
    }
}
