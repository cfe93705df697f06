/*
 * Holds one match's data (teams, ids, scores, event, stage, each side's player statistics, time
 * and state) as a Serializable bean with public fields and accessor pairs. Three display helpers
 * build on the raw state. getMatchState maps it to a label. getStateTextColor and stateCanTouch
 * both call getMatchState again and test the label's text, so any change to a label's wording must
 * be matched in those two methods.
 */
package com.zallenia.reee.model.competition;

import app.util.DateUtils;
import app.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchInfoNew implements Serializable{
    public String id;
    public String sequence;
    public String matchPostUrl;
    public String visitTeamName;
    public String visitTeamId;
    public String homeTeamName;
    public String hostTeamId;
    /**
     * The scores are boxed Integers, so an unset score stays null rather than 0, and auto-unboxing
     * a null one throws NullPointerException.
     */
    public Integer homeTeamScore;
    public Integer visitTeamScore;
    public String matchEventName;
    public String matchEventId;
    public String matchEventDisplayName;
    /**
     * getMatchState compares state only with the exact, case-sensitive values "UNFINISHED",
     * "CANCEL" and "COMPLETED"; any other value, or null, gives an empty label.
     */
    public String state;
    //每场比赛的球员信息
    public ArrayList<CompetitionUserStatisticsNew> visitTeamPlayers;
    public ArrayList<CompetitionUserStatisticsNew> homeTeamPlayers;
    /**
     * As a primitive long, matchTime defaults to 0; it appears only in the UNFINISHED label,
     * formatted with the "HH:mm" pattern through DateUtils.
     */
    public long matchTime;
    public String stageName;
    public String stageId;
    /**
     * Neither getMatchState nor stateCanTouch reads this flag; they go by state alone.
     */
    public boolean hasMatchVideo;

    public boolean isHasMatchVideo() {
        return hasMatchVideo;
    }

    public void setHasMatchVideo(boolean hasMatchVideo) {
        this.hasMatchVideo = hasMatchVideo;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    /**
     * Stores the caller's list itself, not a copy as TeamInfo.setPlayers makes, so later changes
     * to that list show here.
     */
    public void setHomeTeamPlayers(ArrayList<CompetitionUserStatisticsNew> homeTeamPlayers) {
        this.homeTeamPlayers = homeTeamPlayers;
    }

    public void setHomeTeamScore(Integer homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public void setHostTeamId(String hostTeamId) {
        this.hostTeamId = hostTeamId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMatchEventDisplayName(String matchEventDisplayName) {
        this.matchEventDisplayName = matchEventDisplayName;
    }

    public void setMatchEventId(String matchEventId) {
        this.matchEventId = matchEventId;
    }

    public void setMatchEventName(String matchEventName) {
        this.matchEventName = matchEventName;
    }

    public void setMatchPostUrl(String matchPostUrl) {
        this.matchPostUrl = matchPostUrl;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setVisitTeamId(String visitTeamId) {
        this.visitTeamId = visitTeamId;
    }

    public void setVisitTeamName(String visitTeamName) {
        this.visitTeamName = visitTeamName;
    }

    public void setVisitTeamPlayers(ArrayList<CompetitionUserStatisticsNew> visitTeamPlayers) {
        this.visitTeamPlayers = visitTeamPlayers;
    }

    public void setVisitTeamScore(Integer visitTeamScore) {
        this.visitTeamScore = visitTeamScore;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public ArrayList<CompetitionUserStatisticsNew> getHomeTeamPlayers() {
        return homeTeamPlayers;
    }

    public Integer getHomeTeamScore() {
        return homeTeamScore;
    }

    public String getHostTeamId() {
        return hostTeamId;
    }

    public String getId() {
        return id;
    }

    public String getMatchEventDisplayName() {
        return matchEventDisplayName;
    }

    public String getMatchEventId() {
        return matchEventId;
    }

    public String getMatchEventName() {
        return matchEventName;
    }

    public String getMatchPostUrl() {
        return matchPostUrl;
    }

    /**
     * Each line reassigns startText only when its constant matches, and state can equal at most
     * one constant, so at most one branch applies; equals is called on the literal, so a null
     * state just yields "". For example, UNFINISHED with a time formatting to 19:30 gives
     * "19:30开始".
     */
    public String getMatchState() {
        String startText = "";
        startText = "UNFINISHED".equals(getState()) ? DateUtils.format(getMatchTime(), "HH:mm") + "开始" : startText;
        startText = "CANCEL".equals(getState()) ? "取消" : startText;
        startText = "COMPLETED".equals(getState()) ? "比赛视频" : startText;
        return startText;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public String getSequence() {
        return sequence;
    }
    /**
     * Puts the sequence, passed through ViewUtils.formatNumber, between "第" and "场".
     */
    public String getSequenceStr(){
        return "第"+ ViewUtils.formatNumber(String.valueOf(sequence))+"场";
    }

    public String getStageId() {
        return stageId;
    }

    public String getStageName() {
        return stageName;
    }

    public String getState() {
        return state;
    }
    /**
     * Chooses the colour by searching the label text, not state: a label containing "开始"
     * (UNFINISHED) gives "#F46915", one containing "取消" (CANCEL) gives "#666666", and COMPLETED or
     * unknown states keep "#ffffff".
     */
    public String getStateTextColor(){
        String startText = "#ffffff";
        startText = getMatchState().contains("开始")? "#F46915":startText;
        startText = getMatchState().contains("取消")? "#666666":startText;
        return startText;
    }
    /**
     * True only when the label is exactly "比赛视频", which getMatchState returns only for COMPLETED.
     */
    public boolean stateCanTouch(){
        return "比赛视频".equals(getMatchState());
    }

    public String getVisitTeamId() {
        return visitTeamId;
    }

    public String getVisitTeamName() {
        return visitTeamName;
    }

    public ArrayList<CompetitionUserStatisticsNew> getVisitTeamPlayers() {
        return visitTeamPlayers;
    }

    public Integer getVisitTeamScore() {
        return visitTeamScore;
    }
}
