/*
 * Pairs a team name with that team's per-player TechnicalStatisticsModel rows; the class is marked
 * deprecated.
 */
package com.zallenia.reee.model.competition;

import java.util.List;

@Deprecated
public class StatisticsModel {
    /**
     * 队名称
     */
    public String teamName;

    public List<TechnicalStatisticsModel> statisticsList;

    /**
     * This is the only constructor, so both values must be supplied; the list is stored as passed,
     * and null is accepted.
     */
    public StatisticsModel(String teamName, List<TechnicalStatisticsModel> statisticsList) {
        this.teamName = teamName;
        this.statisticsList = statisticsList;
    }

    public List<TechnicalStatisticsModel> getStatisticsList() {
        return statisticsList;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setStatisticsList(List<TechnicalStatisticsModel> statisticsList) {
        this.statisticsList = statisticsList;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
