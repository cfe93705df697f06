/*
 * Holds one team's row in a stage standings table (id, name, wins, losses, points and win rate) as
 * a Serializable bean.
 */
package com.zallenia.reee.model.competition;

import java.io.Serializable;

public class StageTeamPointInfo implements Serializable{
    /**
     * All counts are boxed, so a missing value stays null rather than becoming 0.
     */
    public Integer loseNum;
    public Integer point;
    public String teamId;
    public String teamName;
    public Integer winNum;
    /**
     * winRate is stored as given; nothing here computes it from winNum and loseNum, so the values
     * are not kept in step.
     */
    public Double winRate;

    public Integer getLoseNum() {
        return loseNum;
    }

    public Integer getPoint() {
        return point;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public Integer getWinNum() {
        return winNum;
    }

    public Double getWinRate() {
        return winRate;
    }

    public void setLoseNum(Integer loseNum) {
        this.loseNum = loseNum;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setWinNum(Integer winNum) {
        this.winNum = winNum;
    }

    public void setWinRate(Double winRate) {
        this.winRate = winRate;
    }
}
