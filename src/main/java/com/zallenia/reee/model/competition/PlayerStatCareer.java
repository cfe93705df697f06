/*
 * Carries a player's career totals: a match count plus totals for rebounds, assists, blocks,
 * points, steals and three-point hits. Unlike its sibling models it is not Serializable.
 */
package com.zallenia.reee.model.competition;

/**
 * 比赛统计数据
 */

public class PlayerStatCareer {

    /**
     * matchNum is a primitive int that defaults to 0. The totals are boxed and stay null until
     * set, so callers must check them before unboxing; nothing here derives averages from them.
     */
    public int matchNum;
    public Integer totalRebound;
    public Integer totalAssist;
    public Integer totalBlock;
    public Integer totalScore;
    public Integer totalSteal;
    public Integer totalThreePointHit;

    public int getMatchNum() {
        return matchNum;
    }

    public Integer getTotalAssist() {
        return totalAssist;
    }

    public Integer getTotalBlock() {
        return totalBlock;
    }

    public Integer getTotalRebound() {
        return totalRebound;
    }

    public Integer getTotalScore() {
        return totalScore;
    }

    public Integer getTotalSteal() {
        return totalSteal;
    }

    public Integer getTotalThreePointHit() {
        return totalThreePointHit;
    }

    public void setMatchNum(int matchNum) {
        this.matchNum = matchNum;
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

    public void setTotalThreePointHit(Integer totalThreePointHit) {
        this.totalThreePointHit = totalThreePointHit;
    }
}
