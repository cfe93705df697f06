/*
 * Payload for playback of an instruction video in a special column. The base constructor gathers
 * the environment fields, then the constructor copies in the video ids, the name, the total and
 * played durations and whether it played to the end.
 */
package com.zallenia.reee.statistic.model;

import com.zallenia.reee.statistic.StatisticProperties;

/**
 * 动作教学视频->视频播放
 */

public class FlutterInstructVideo extends StatisticProperties {
    //专栏ID
    public String special_column_id;
    //视频ID
    public String instruct_video_id;
    //视频名称
    public String instruct_video_name;
    //视频时长
    public Long instruct_video_duration;
    //视频播放时长
    public Long instruct_video_play_duration;
    //是否播放完
    public boolean instruct_video_play_all;

    public FlutterInstructVideo(String special_column_name, String special_column_id, String instruct_video_id, String instruct_video_name,
                                Long instruct_video_duration, Long instruct_video_play_duration, boolean instruct_video_play_all) {
        super();
        // special_column_name is inherited from StatisticProperties, which is how the column name
        // shares a field with the Flutter page event.
        this.special_column_name = special_column_name;
        this.special_column_id = special_column_id;
        this.instruct_video_id = instruct_video_id;
        this.instruct_video_name = instruct_video_name;
        this.instruct_video_duration = instruct_video_duration;
        this.instruct_video_play_duration = instruct_video_play_duration;
        this.instruct_video_play_all = instruct_video_play_all;
    }
}
