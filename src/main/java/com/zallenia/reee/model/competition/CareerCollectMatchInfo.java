/*
 * Serializable record of one match: stage and match ids, the match time, per-match stat totals and
 * a victory flag. The totals are boxed Integer, so a missing value stays null. getVictoryStr is
 * the only method that derives anything, turning victory into a display label.
 */
package com.zallenia.reee.model.competition;

import java.io.Serializable;

public class CareerCollectMatchInfo implements Serializable {

    public String stageName;
    /**
     * Stored as a long; this class does no unit conversion on it.
     */
    public long matchTime;
    public String stageId;
    /**
     * These totals are boxed, so auto-unboxing a null total into an int throws
     * NullPointerException.
     */
    public Integer totalRebound;
    public Integer totalAssist;
    public Integer totalScore;
    public Integer totalBlock;
    public Integer totalSteal;
    public String victory; //VICTORY: 胜利 DEFEAT: 失败 其余: 未知
    public String matchId;
    public String matchEventId;

    public String getMatchEventId() {
        return matchEventId;
    }

    public String getMatchId() {
        return matchId;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public String getStageId() {
        return stageId;
    }

    public Integer getTotalAssist() {
        return totalAssist;
    }

    public Integer getTotalBlock() {
        return totalBlock;
    }

    public Integer getTotalSteal() {
        return totalSteal;
    }

    public String getStageName() {
        return stageName;
    }

    public Integer getTotalScore() {
        return totalScore;
    }

    public Integer getTotalRebound() {
        return totalRebound;
    }

    public String getVictory() {
        return victory;
    }

    /**
     * Calls equals on the constant, so a null victory causes no error and yields 未知. Matching is
     * exact and case-sensitive: DEFEAT gives 失败, but defeat gives 未知.
     */
    public String getVictoryStr(){
        String victoryStr = "未知";
        if ("DEFEAT".equals(getVictory())){
            victoryStr = "失败";
        }else if("VICTORY".equals(getVictory())){
            victoryStr = "胜利";
        }
        return victoryStr;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    public void setMatchEventId(String matchEventId) {
        this.matchEventId = matchEventId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setTotalAssist(Integer totalAssist) {
        this.totalAssist = totalAssist;
    }

    public void setTotalBlock(Integer totalBlock) {
        this.totalBlock = totalBlock;
    }

    public void setTotalRebound(Integer totalRebound) {
        this.totalRebound = totalRebound;
    }

    public void setTotalScore(Integer totalScore) {
        this.totalScore = totalScore;
    }

    public void setTotalSteal(Integer totalSteal) {
        this.totalSteal = totalSteal;
    }

    public void setVictory(String victory) {
        this.victory = victory;
    }
}
