/*
 * A static map keyed by video id. putVideos adds or replaces entries, and removeVideos drops ids;
 * a missing id reads back as null.
 */
package com.zallenia.reee.cache;

import com.zallenia.reee.model.Video;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The user's own videos as last loaded, by id, so other screens can find one without a request.
 * Deleted videos are dropped.
 */
public class VideoCache {

    private static final Map<String, Video> videos = new ConcurrentHashMap<>();

    /**
     * Videos with a null id are skipped; a later video with the same id replaces the earlier one.
     */
    public static void putVideos(List<Video> list) {
        for (Video video : list) {
            if (video.getId() != null) {
                videos.put(video.getId(), video);
            }
        }
    }

    public static Video getVideo(String id) {
        return videos.get(id);
    }

    public static void removeVideos(List<String> ids) {
        for (String id : ids) {
            videos.remove(id);
        }
    }
}
