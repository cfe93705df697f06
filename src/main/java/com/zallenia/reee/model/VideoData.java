/*
 * Public-field record with no methods. Its lists, arrays and dates start null and stay null unless
 * assigned.
 */
package com.zallenia.reee.model;

import java.util.Date;
import java.util.List;

public class VideoData {
    public String _id;
    public String title;
    public String halfCourt;
    public String[] vgIds;
    public String date;
    public String stadiumId;
    public String halfCourtName;
    public String halfCourtId;
    public List<DateList> list;
    public List<HalfCourt> halfCourts;
    public List<M3u8Video> videos;//m3u8视频集合
    public Date startTime;
    public Date endTime;
    /**
     * Here type is a boolean, whereas VideoItem.type is an int that defaults to -1.
     */
    public boolean type;
    public String[] goalVgIds;

    public String cgCode;
    public String getCameraCode;//摄像机编号
    public String source;
    public String adjacentHalfCourtId;//相邻半场记录id
    public String match;
    public String myCourtId;
    public String videoId;//视频id
    public String vgId;//视频组id
    public List<M3u8Video> goalVideos;

}
