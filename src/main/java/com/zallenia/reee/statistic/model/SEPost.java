/*
 * Accumulates statistics for one post-editing session. The constructor records the stadium and a
 * start time and creates the lists. During editing, the add methods collect distinct filters,
 * transitions, speeds and camera chunks. setReleasePageParams and addBaseInfo fill in the release
 * status, tags and audio settings. collatingData turns the start time into
 * post_operate_duration_of_stay, and clearOldData empties the collected lists so the object can be
 * reused. The environment fields come from construction time, not from when the event is sent.
 */
package com.zallenia.reee.statistic.model;

import android.text.TextUtils;

import com.zallenia.reee.statistic.StatisticProperties;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Post 事件的统计属性
 * <p>
 * 构造方法:
 * public SEPost(String stadium_id, String stadium_name)
 * <p>
 * 参数记录:
 * public void addFilters(String filter);
 * public void addSpeedInfo(float speed);
 * public void addTransition(String transition);
 * <p>
 * 补全参数方法:
 * public void addBaseInfo(String postVideoMusicType, String postVideoMusicName, Float postVideoMusicVolume, float postVideoVolume, boolean postVideoUneditedEdit)
 */
public class SEPost extends StatisticProperties implements Serializable {
    /**
     * 开始操作时间 为 系统毫秒值
     */
    public Long startTime;
    /**
     * 视频时长
     */
    public long material_duration;
    /**
     * 选中图片总数
     */
    public int get_material_count;
    /**
     * 本地素材总数
     */
    public int local_material_count;
    /**
     * 发布的视频总数
     */
    public int post_finished_material_count;
    /**
     * 发布的图集的图片数量总和
     */
    public int post_image_count;
    /**
     * 发布的视频时间区间
     */
    public Long post_video_duration;
    /**
     * 发布状态
     */
    public String post_video_send_status;
    /**
     * 操作停留时长
     */
    public long post_operate_duration_of_stay;
    /**
     * 选择的音乐类型
     */
    public String post_music_type;
    /**
     * 选择的音乐名
     */
    public String post_music_name;
    /**
     * 音乐音量值, 没有音乐名时为null
     */
    public Float post_music_volume;
    /**
     * 视频原音量值
     */
    public float post_video_volume;
    /**
     * 是否编辑过
     */
    public boolean post_unedited_edit;
    /**
     * 滤镜列表
     */
    public List<String> post_filter;
    /**
     * 转场效果列表
     */
    public List<String> post_interlude;
    /**
     * 速率列表
     */
    public List<Float> post_speed_type;
    /**
     * 本次发表文章的标签集合
     */
    public List<String> post_tag;
    /**
     * 获取的半场摄像机片段列表
     */
    public List<PostChunkInfo> post_stadium_halfcourt_camera;

    /**
     * A non-static inner class, so each chunk is created through an SEPost instance, as
     * addGetPosts does.
     */
    public class PostChunkInfo implements Serializable{

        /**
         * 半场代码
         */
        public String halfcourt_code;
        /**
         * 半场名
         */
        public String halfcourt_name;
        /**
         * 摄像机代码
         */
        public String camera_code;
        /**
         * 摄像机名称
         */
        public String display_name;
        /**
         * 场次当天
         */
        public String day;

        public PostChunkInfo(String halfcourt_code, String halfcourt_name, String camera_code, String display_name, String day) {
            this.halfcourt_code = halfcourt_code;
            this.halfcourt_name = halfcourt_name;
            this.camera_code = camera_code;
            this.display_name = display_name;
            this.day = day;
        }

        public String getHalfcourt_code() {
            return halfcourt_code;
        }

        public void setHalfcourt_code(String halfcourt_code) {
            this.halfcourt_code = halfcourt_code;
        }

        public String getHalfcourt_name() {
            return halfcourt_name;
        }

        public void setHalfcourt_name(String halfcourt_name) {
            this.halfcourt_name = halfcourt_name;
        }

        public String getCamera_code() {
            return camera_code;
        }

        public void setCamera_code(String camera_code) {
            this.camera_code = camera_code;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public void setDisplay_name(String display_name) {
            this.display_name = display_name;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }
    }

    /**
     * Chunks are appended in call order with no duplicate check, unlike filters, transitions and
     * speeds.
     */
    public void addGetPosts(String halfcourtCode, String
            halfcourtName, String cameraCode
            , String cameraName, String day) {
        if (this.post_stadium_halfcourt_camera == null) {
            this.post_stadium_halfcourt_camera = new ArrayList<>();
        }
        this.post_stadium_halfcourt_camera.add(new PostChunkInfo(halfcourtCode, halfcourtName, cameraCode, cameraName, day));

    }

    /**
     * Replaces the tags rather than appending. The caller's list is copied with addAll, so later
     * changes to it do not reach post_tag, and null or empty tags leave post_tag empty.
     */
    public void setReleasePageParams(String postVideoSendStatus, List<String> tags) {
        this.post_video_send_status = postVideoSendStatus;
        if (this.post_tag == null) {
            this.post_tag = new ArrayList<>();
        }
        this.post_tag.clear();
        if (tags != null && !tags.isEmpty()) {
            this.post_tag.addAll(tags);
        }
    }

    /**
     * 计算从开始操作到现在的停留时长, 并清空开始时间
     */
    public void collatingData() {
        // Needs startTime, which only the constructor sets. For example, a start at 1000 ms and a
        // call at 4500 ms give 3500. After the call startTime is null, so the duration is measured
        // once per instance.
        this.post_operate_duration_of_stay = System.currentTimeMillis() - this.startTime;
        this.startTime = null;
    }

    /**
     * @param stadiumId   球馆码
     * @param stadiumName 球馆名称
     */
    public SEPost(String stadiumId, String stadiumName) {
        super();
        this.stadium_id = stadiumId;
        this.stadium_name = stadiumName;
        // The start time for the stay duration later computed by collatingData.
        this.startTime = System.currentTimeMillis();
        // The lists are created up front, but the public fields can be reassigned, so the add
        // methods and getters still replace a null list.
        post_filter = new ArrayList<>();
        post_interlude = new ArrayList<>();
        post_speed_type = new ArrayList<>();
        post_stadium_halfcourt_camera = new ArrayList<>();
    }

    public void setMaterial_duration(long material_duration) {
        this.material_duration = material_duration;
    }

    public void setGet_material_count(int get_material_count) {
        this.get_material_count = get_material_count;
    }

    public void setLocal_material_count(int local_material_count) {
        this.local_material_count = local_material_count;
    }

    public void setPost_finished_material_count(int post_finished_material_count) {
        this.post_finished_material_count = post_finished_material_count;
    }

    public void setPost_image_count(int post_image_count) {
        this.post_image_count = post_image_count;
    }

    public void setPost_video_duration(Long post_video_duration) {
        this.post_video_duration = post_video_duration;
    }

    public void addFilters(String filtersTitle) {
        if (this.post_filter == null) {
            this.post_filter = new ArrayList<>();
        }
        // Null and empty titles are ignored, and a title already present is not added again, so
        // the list keeps first-use order without repeats.
        if (!TextUtils.isEmpty(filtersTitle)) {
            if (!this.post_filter.contains(filtersTitle)) {
                this.post_filter.add(filtersTitle);
            }
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up in the payload.
     */
    public List<String> getPost_filter() {
        if (this.post_filter == null) {
            this.post_filter = new ArrayList<>();
        }
        return this.post_filter;
    }

    public List<PostChunkInfo> getPost_stadium_halfcourt_camera() {
        if (this.post_stadium_halfcourt_camera == null) {
            this.post_stadium_halfcourt_camera = new ArrayList<>();
        }
        return this.post_stadium_halfcourt_camera;
    }

    public void addSpeedInfo(float speed) {
        // The speed is rounded to two decimals before the duplicate check, so 1.004 and 1.0 both
        // count as 1.00. The format uses US symbols, so the decimal separator is always a dot
        // that Float.valueOf can parse.
        DecimalFormat df = new DecimalFormat("." + "00", DecimalFormatSymbols.getInstance(Locale.US));
        // The ".00" pattern needs no integer digit, so 0.5 formats as ".50", which Float.valueOf
        // still reads as 0.5. DecimalFormat rounds half-even by default.
        float roundedSpeed = Float.valueOf(df.format(speed));
        if (this.post_speed_type == null) {
            this.post_speed_type = new ArrayList<Float>();
        }
        // Float.equals compares the boxed rounded values, so a speed already recorded after
        // rounding is skipped.
        if (this.post_speed_type.contains(roundedSpeed)) {
            return;
        }
        this.post_speed_type.add(roundedSpeed);
    }

    public void addTransition(String transition) {
        if (this.post_interlude == null) {
            this.post_interlude = new ArrayList<>();
        }
        // Same rule as filters: empty values and repeats are skipped.
        if (!TextUtils.isEmpty(transition) && !this.post_interlude.contains(transition)) {
            this.post_interlude.add(transition);
        }
    }


    public void addBaseInfo(String videoMusicType, String videoMusicName, Float videoMusicValume, float videoVolume, boolean unedited) {
        this.post_music_type = videoMusicType;
        this.post_music_name = videoMusicName;
        // The music volume is kept only when a music name is present. For example, name "" with
        // volume 0.8 stores null.
        this.post_music_volume = TextUtils.isEmpty(videoMusicName) ? null : videoMusicValume;
        this.post_video_volume = videoVolume;
        this.post_unedited_edit = unedited;
    }

    /**
     * Clears only the four collected lists. post_tag, the counts, the audio settings and the start
     * time keep their values.
     */
    public void clearOldData() {
        if (this.post_stadium_halfcourt_camera == null) {
            this.post_stadium_halfcourt_camera = new ArrayList<>();
        }
        this.post_stadium_halfcourt_camera.clear();
        if (this.post_filter == null) {
            this.post_filter = new ArrayList<>();
        }
        this.post_filter.clear();
        if (this.post_interlude == null) {
            this.post_interlude = new ArrayList<>();
        }
        this.post_interlude.clear();
        if (this.post_speed_type == null) {
            this.post_speed_type = new ArrayList<>();
        }
        this.post_speed_type.clear();
    }

}
