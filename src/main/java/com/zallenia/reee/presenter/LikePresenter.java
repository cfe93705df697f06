/*
 * Runs the user's video list, search and batch delete requests in the background. List and search
 * answers both pass through toEvent, which caches the videos and wraps them with the caller's tag
 * in an EmptyEvent for onVideosLoaded. Deletes come back as a SegmentEvent for onDeleteResult. The
 * presenter keeps no state of its own between calls.
 */
package com.zallenia.reee.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.cache.VideoCache;
import com.zallenia.reee.event.SegmentEvent;
import com.zallenia.reee.model.DeleteRequest;
import com.zallenia.reee.model.Video;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.presenter.callback.ProgressListener;

import java.util.ArrayList;
import java.util.List;

import app.event.EmptyEvent;

/**
 * Loads, searches and deletes the user's own videos. A list result carries the tag of the screen
 * that asked for it, so several screens can share the results.
 */
public class LikePresenter extends Presenter<ProgressListener> {

    public LikePresenter(ProgressListener view) {
        super(view);
    }

    /**
     * limit videos created before createTime; createTime null loads the newest.
     */
    public void loadVideos(final String limit, final String createTime, final String tag, final String type) {
        // type goes straight to the server and picks which kind of video is listed.
        super.onExecute(() -> toEvent(LegacyService.Factory.get().myVideos(limit, createTime, type), tag));
    }

    public void search(final String keyword, final String type, final String tag) {
        super.onExecute(() -> toEvent(LegacyService.Factory.get().searchMyVideos(keyword, type), tag));
    }

    /**
     * The request is sent as JSON, and its type decides whether the ids are videos to delete or
     * notices to mark read.
     */
    public void deleteItems(final DeleteRequest request) {
        super.onExecute(() -> {
            Response response = LegacyService.Factory.get().batch(new TypedJsonString(new Gson().toJson(request)));
            return new SegmentEvent(response.header.ret, response.header.msg);
        });
    }

    /**
     * A missing data or myList becomes an empty list, so the cache and the view never get null;
     * for example, null data gives an empty list with the header's ret and msg.
     */
    private static EmptyEvent toEvent(Response response, String tag) {
        List<Video> videos = response.data != null && response.data.myList != null ? response.data.myList : new ArrayList<Video>();
        // Every loaded or searched video is written to the cache before the view hears of it.
        VideoCache.putVideos(videos);
        return new EmptyEvent(response.header.ret, response.header.msg, tag, videos);
    }

    public void onEvent(EmptyEvent event) {
        view.onVideosLoaded(event);
    }

    public void onEvent(SegmentEvent event) {
        view.onDeleteResult(event);
    }
}
