/*
 * Accumulates viewing statistics for one visit to a stadium's watch page: total stay, watch time
 * per camera session, speed choices, and counts of gesture, seek and speed actions. Each counter,
 * session or speed update ends in saveDataToSp, which recomputes the stay time and writes the
 * whole object as JSON under one key. Camera sessions are appended by addStadiumCameraVideoWatch
 * and receive end times from updateStadiumCameraVideoWatch, which only touches the latest session.
 * collatingData is the final step: it sums the session times and clears the fields used only while
 * recording.
 */
package com.zallenia.reee.statistic.model;

import com.google.gson.Gson;
import com.zallenia.reee.statistic.StatisticProperties;

import app.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 *  看球界面:
 *  观看视频的时长=（此时的播放点-起始点）；
 */

public class SEStadiumVideoWatchDuration extends StatisticProperties {

    /**
     * 来源页面的数据id
     */
    public String id;

    //开始时间毫秒数
    public Long pageStartTime;

    /**
     * 看球界面: 离开方式
     */
    public String stadium_video_watch_page_leave_type;

    /**
     * 在该场馆下用户观看视频的累计时长
     * 所有摄像头的总时长
     */
    public long stadium_video_watch_duration;

    /**
     * 在该场馆下用户观看视频的某个摄像头中的时长
     */
    public List<PlayChangInfo> stadium_camera_video_watch_duration;

    /**
     * 在该场馆下用户观看视频时，各倍速的使用次数
     */
    public List<SpeedChangeInfo> stadium_video_watch_double_speed;

    /**
     * 在该场馆下用户观看视频时，精灵球滑动次数/用户
     */
    public int stadium_video_watch_long_press_count;

    /**
     * 在该场馆下用户观看视频时，快进退次数/用户
     */
    public int stadium_video_watch_retreat_count;

    /**
     * 在该场馆下用户观看视频时，倍速次数/用户
     */
    public int stadium_video_watch_speed_count;


    /**
     * The stay clock starts at construction. The speed list is seeded with a 1倍速 entry whose count
     * is already 1, because SpeedChangeInfo counts itself on creation.
     */
    public SEStadiumVideoWatchDuration(String id, String stadium_id, String stadium_name) {
        this.id = id;
        this.stadium_id = stadium_id;
        this.stadium_name = stadium_name;
        this.pageStartTime = System.currentTimeMillis();

        this.stadium_video_watch_double_speed = new ArrayList<>();
        this.stadium_video_watch_double_speed.add(new SpeedChangeInfo("1倍速"));
    }


    public String getStadium_video_watch_page_leave_type() {
        return stadium_video_watch_page_leave_type;
    }

    public void setStadium_video_watch_page_leave_type(String stadium_video_watch_page_leave_type) {
        this.stadium_video_watch_page_leave_type = stadium_video_watch_page_leave_type;
    }

    /**
     * 停留(观看)时长
     */
    public void updateStadiumVideoWatchDuration() {
        // A null start, as collatingData leaves it, restarts the clock at the current time, so the
        // stay computed at that moment is 0. duration_of_stay is the inherited field.
        if (pageStartTime == null) {
            this.pageStartTime = System.currentTimeMillis();
        }
        duration_of_stay = System.currentTimeMillis() - pageStartTime;
    }

    /**
     * Each camera switch appends a new session that starts at playStartTime. Earlier sessions stay
     * in the list and keep their accumulated time.
     */
    public void addStadiumCameraVideoWatch(String half_court_code, String half_court_name, String camera_code,
                                           String display_name,long playStartTime,String day) {
        if (stadium_camera_video_watch_duration == null) {
            stadium_camera_video_watch_duration = new ArrayList<>();
        }
        PlayChangInfo item = new PlayChangInfo(half_court_code, half_court_name, camera_code, display_name,playStartTime,day);
        stadium_camera_video_watch_duration.add(item);

        saveDataToSp();
    }

    public void updateStadiumCameraVideoWatch(long playEndTime) {
        if( stadium_camera_video_watch_duration !=null && !stadium_camera_video_watch_duration.isEmpty()) {
            PlayChangInfo item = stadium_camera_video_watch_duration.get(stadium_camera_video_watch_duration.size()-1);
            // An end time less than 3000 ms after the previously accepted one is ignored. For
            // example, after an accepted end at 13000, a call at 14500 is dropped and a call at
            // 16000 is applied. The save runs either way.
            if (item.getPlayEndTime() == null || (item.getPlayEndTime() != null && playEndTime - item.getPlayEndTime() >= 3000L)) {
                item.setPlayEndTime(playEndTime);
            }
            saveDataToSp();
        }
    }
    //添加精灵球滑动次数
    public void addStadiumVideoWatchLongPressCount() {
        stadium_video_watch_long_press_count++;
        saveDataToSp();
    }

    //添加快进退次数
    public void addStadiumVideoWatchRetreatCount() {
        stadium_video_watch_retreat_count++;
        saveDataToSp();
    }

    //添加倍速次数
    public void addStadiumVideoWatchSpeedCount() {
        stadium_video_watch_speed_count++;
        saveDataToSp();
    }



    public void addSpeeds(String speeds) {
        if (this.stadium_video_watch_double_speed == null) {
            this.stadium_video_watch_double_speed = new ArrayList<>();
        }
        if (this.stadium_video_watch_double_speed.isEmpty()) {
            this.stadium_video_watch_double_speed.add(new SpeedChangeInfo(speeds));
        } else {
            // A known label is counted and an unknown label adds an entry at count 1. Starting
            // from [1倍速:1], addSpeeds("2倍速") gives [1倍速:1, 2倍速:1], and a second call raises 2倍速 to
            // 2. The loop does not stop at the first match, so every entry with that label is
            // incremented.
            boolean isContains = false;
            for (SpeedChangeInfo item : this.stadium_video_watch_double_speed) {
                if (item.getType().equals(speeds)) {
                    isContains = true;
                    item.addCount();
                }
            }
            if (!isContains) {
                this.stadium_video_watch_double_speed.add(new SpeedChangeInfo(speeds));
            }
        }

        saveDataToSp();
    }

    //数据整理 - 清理中间数据，计算数据
    public void collatingData() {
        // The stay time is taken before pageStartTime is nulled, because the update needs the
        // original start.
        this.updateStadiumVideoWatchDuration();
        this.id = null;
        this.pageStartTime = null;
        if (this.stadium_camera_video_watch_duration != null && !stadium_camera_video_watch_duration.isEmpty()) {
            long totalTime = 0L;
            for (PlayChangInfo item : stadium_camera_video_watch_duration) {
                // Setting the end to null returns early in setPlayEndTime, so nothing is added
                // here. The total uses only what earlier end updates accumulated. With a null or
                // empty list, the total keeps its previous value, which is 0 if it was never set.
                item.setPlayEndTime(null);
                item.setPlayStartTime(null);

                totalTime += item.getVideo_watch_duration();
            }

            stadium_video_watch_duration = totalTime;
        }
    }

    //保存数据到本地
    public void saveDataToSp() {
        // Each save overwrites the previous JSON under this key. The stay time is refreshed first
        // so the stored copy carries the current duration_of_stay.
        updateStadiumVideoWatchDuration();
        //本地存放源数据
        SharedPrefs.getInstance().putString("stadiumVideoWatchDuration", new Gson().toJson(this));
    }

    /**
     * 切换摄像头时数据保存
     */
    public class PlayChangInfo {

        /**
         * 该半场的ID
         */
        public String halfcourt_code;

        /**
         * 该半场的名称
         */
        public String halfcourt_name;

        /**
         * 该摄像头code
         */
        public String camera_code;

        /**
         * 摄像头展示名称: 左场、右场
         */
        public String display_name;
        public String day;
        /**
         * 看球界面:观看视频的时长  播放点-起始点
         */
        public long video_watch_duration = 0;

        /**
         * 连续播放的起始点
         */
        public Long playStartTime;

        /**
         * 连续播放的结束点
         */
        public Long playEndTime;


        public PlayChangInfo(String halfcourt_code, String halfcourt_name, String camera_code, String display_name, long playStartTime,String day) {
            this.halfcourt_code = halfcourt_code;
            this.halfcourt_name = halfcourt_name;
            this.camera_code = camera_code;
            this.display_name = display_name;
            this.playStartTime = playStartTime;
            this.day = day;
        }


        public Long getPlayEndTime() {
            return playEndTime;
        }

        public long getVideo_watch_duration() {
            return video_watch_duration;
        }

        /**
         * Each non-null end closes a stretch that began at playStartTime and opens the next one at
         * the same instant. Start 10000 with end 13000 adds 3000 and moves the start to 13000. A
         * later end at 20000 spans 7000, so it adds nothing and only moves the start to 20000. A
         * null start is first set to the end, which adds 0.
         */
        public void setPlayEndTime(Long time) {
            playEndTime = time;
            if (playEndTime == null) {
                return;
            }

            if (this.playStartTime == null) {
                this.playStartTime = time;
            }

            // 间隔过长视为未连续播放，不计入时长
            if (Math.abs(playEndTime - this.playStartTime) < 5000L) {
                video_watch_duration += playEndTime - this.playStartTime;
            }

            this.playStartTime = playEndTime;
        }

        public void setPlayStartTime(Long startTime) {
            playStartTime = startTime;
        }
    }

    /**
     * Counts how often each playback-speed label was chosen. addSpeeds matches entries by
     * comparing type with equals.
     */
    public class SpeedChangeInfo {
        public String type;
        public int count;

        public SpeedChangeInfo(String type) {
            this.type = type;
            addCount();
        }

        public String getType() {
            return type;
        }

        public void addCount() {
            count += 1;
        }
    }
}
