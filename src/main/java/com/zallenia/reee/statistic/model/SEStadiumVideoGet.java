/*
 * Statistics record for fetching a stadium camera's video. The constructor fills the stadium,
 * half-court, camera and fetch-time fields, and setOtherInfo later adds the download and delete
 * flags and the clip and side durations, so a record is complete only after both calls.
 */
package com.zallenia.reee.statistic.model;

import com.zallenia.reee.statistic.StatisticProperties;

/**
 *  看球界面:  => 播放点击
 *  某场馆下，摄像头视频获取
 */

public class SEStadiumVideoGet extends StatisticProperties {


    /**
     * 半场ID
     */
    public String halfcourt_code;

    /**
     * 半场名称
     */
    public String halfcourt_name;

    /**
     * 摄像机code
     */
    public String camera_code;

    /**
     * 朝向展示名称（左场、右场）
     */
    public String display_name;

    /**
     * 获取视频的时长
     */
    public Long getVideo_time;

    /**
     * 是否下载 - 默认false
     */
    public boolean getVideo_download;

    /**
     * 是否删除 - 默认false
     */
    public boolean getVideo_delete;

    /**
     * 精彩片段秒数
     */
    public Long getVideo_duration;

    /**
     * 左边视频总时长
     */
    public Long getVideo_left_duration;

    /**
     * 右边视频总时长
     */
    public Long getVideo_right_duration;

    /**
     * 操作到指定视频获得到指定视频的时间
     */
    public transient Long getPointTime;


    /**
     * stadium_id and stadium_name are fields inherited from StatisticProperties. getPointTime is
     * kept for the caller, but because it is transient, Java serialization and Gson's default
     * settings leave it out.
     */
    public SEStadiumVideoGet(String stadium_id,
                             String stadium_name,
                             String halfcourt_code,
                             String halfcourt_name,
                             String camera_code,
                             String display_name,
                             Long getVideo_time,
                             Long getPointTime) {
        this.stadium_id = stadium_id;
        this.stadium_name = stadium_name;
        this.halfcourt_code = halfcourt_code;
        this.halfcourt_name = halfcourt_name;
        this.camera_code = camera_code;
        this.display_name = display_name;
        this.getVideo_time = getVideo_time;
        this.getPointTime = getPointTime;
    }

    public Long getGetPointTime() {
        return getPointTime;
    }

    /**
     * Until this is called, both flags stay false and the three Long durations stay null. Each
     * call overwrites all five values.
     */
    public void setOtherInfo(boolean getVideo_download, boolean getVideo_delete,Long getVideo_duration,Long getVideo_left_duration,Long getVideo_right_duration) {
        this.getVideo_download = getVideo_download;
        this.getVideo_delete = getVideo_delete;
        this.getVideo_duration = getVideo_duration;
        this.getVideo_left_duration = getVideo_left_duration;
        this.getVideo_right_duration = getVideo_right_duration;
    }
}
