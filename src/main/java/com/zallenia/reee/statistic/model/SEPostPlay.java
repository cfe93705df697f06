/*
 * Payload for the "postPlay" event: the stadium of the replay video, its total and played
 * durations, and whether it played to the end.
 */
package com.zallenia.reee.statistic.model;

import com.zallenia.reee.statistic.StatisticProperties;

/**
 * 回放视频播放
 */

public class SEPostPlay extends StatisticProperties {
    public String post_video_play_stadium_id;
    public String post_video_play_stadium_name;
    /**
     * 视频时长
     */
    public Long post_video_duration;
    /**
     * 视频播放时长
     */
    public Long post_video_play_duration;
    /**
     * 是否播放完
     */
    public boolean post_video_play_all;

    public SEPostPlay(String stage_id, String stage_name, Long post_video_duration,
                      Long post_video_play_duration, boolean post_video_play_all) {
        super();
        // The stage_id and stage_name arguments are stored in the post_video_play_stadium_*
        // fields.
        this.post_video_play_stadium_id = stage_id;
        this.post_video_play_stadium_name = stage_name;
        this.post_video_duration = post_video_duration;
        this.post_video_play_duration = post_video_play_duration;
        this.post_video_play_all = post_video_play_all;
    }
}
