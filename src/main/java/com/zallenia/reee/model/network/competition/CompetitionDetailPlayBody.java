/*
 * Holds one match's detail: the MatchInfoNew record, per-team technical statistics, two video
 * lists and the match group. Gson's @SerializedName maps the JSON keys hostTeamStatistics and
 * visitTeamStatistics onto the fields ending in List, so renaming those fields leaves the mapping
 * intact. getStatisticsModels combines the match's team names with the two statistics lists into
 * display models, and the other methods are plain accessors.
 */
package com.zallenia.reee.model.network.competition;

import com.google.gson.annotations.SerializedName;
import com.zallenia.reee.model.MatchGroup;
import com.zallenia.reee.model.competition.MatchInfoNew;
import com.zallenia.reee.model.competition.StatisticsModel;
import com.zallenia.reee.model.competition.TechnicalStatisticsModel;
import com.zallenia.reee.model.network.ResponseBody;

import java.util.ArrayList;
import java.util.List;

public class CompetitionDetailPlayBody {
    /**
     * 比赛数据
     */
    public MatchInfoNew match;
    /**
     * 主队技术统计信息
     */
    @SerializedName("hostTeamStatistics")
    public List<TechnicalStatisticsModel> hostTeamStatisticsList;
    /**
     * 客队技术统计信息
     */
    @SerializedName("visitTeamStatistics")
    public List<TechnicalStatisticsModel> visitTeamStatisticsList;
    /**
     * 比赛视频
     */
    public List<ResponseBody.VideoListBean> videoList;
    /**
     * video
     */
    public List<ResponseBody.VideoListBean> videos;
    /**
     * 比赛分组信息
     */
    public MatchGroup matchGroup;

    public List<TechnicalStatisticsModel> getHostTeamStatisticsList() {
        return hostTeamStatisticsList;
    }

    public MatchInfoNew getMatch() {
        return match;
    }

    /**
     * Returns a new list on each call: index 0 pairs the home team name with
     * hostTeamStatisticsList, and index 1 pairs the visit team name with visitTeamStatisticsList.
     */
    public ArrayList<StatisticsModel> getStatisticsModels() {
        ArrayList<StatisticsModel> list = new ArrayList<>();
        // The team names come from match, so without it the result is an empty list rather than
        // two nameless entries; the statistics lists are passed as they are, even when null.
        if (match!=null) {
            list.add(new StatisticsModel(match.getHomeTeamName() , hostTeamStatisticsList));
            list.add(new StatisticsModel(match.getVisitTeamName() , visitTeamStatisticsList));
        }
        return list;
    }

    public List<ResponseBody.VideoListBean> getVideoList() {
        return videoList;
    }

    public List<ResponseBody.VideoListBean> getVideos() {
        return videos;
    }

    public List<TechnicalStatisticsModel> getVisitTeamStatisticsList() {
        return visitTeamStatisticsList;
    }

    public void setHostTeamStatisticsList(List<TechnicalStatisticsModel> hostTeamStatisticsList) {
        this.hostTeamStatisticsList = hostTeamStatisticsList;
    }

    public void setMatch(MatchInfoNew match) {
        this.match = match;
    }

    public void setVideoList(List<ResponseBody.VideoListBean> videoList) {
        this.videoList = videoList;
    }

    public void setVideos(List<ResponseBody.VideoListBean> videos) {
        this.videos = videos;
    }

    public void setVisitTeamStatisticsList(List<TechnicalStatisticsModel> visitTeamStatisticsList) {
        this.visitTeamStatisticsList = visitTeamStatisticsList;
    }
}
