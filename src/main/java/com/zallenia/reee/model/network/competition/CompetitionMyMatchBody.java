/*
 * Groups a user's own competition view: user info, a statistics summary, the match group and a
 * list of periods. Each MatchPeriod carries its id, name, group id and group name, stadium id,
 * start and end times as strings, and the EntryRecordModel rows recorded in that period. Its
 * methods are plain getters and setters.
 */
package com.zallenia.reee.model.network.competition;

import com.zallenia.reee.model.EntryRecordModel;
import com.zallenia.reee.model.MatchGroup;
import com.zallenia.reee.model.competition.CompetitionUserInfo;
import com.zallenia.reee.model.competition.CompetitionUserStatistics;

import java.util.List;

public class CompetitionMyMatchBody {

    public CompetitionUserInfo userInfo;
    public CompetitionUserStatistics statistics;
    public MatchGroup matchGroup;
    /**
     * Each entry is a MatchPeriod; the field has no initializer, so it stays null until assigned.
     */
    public List<MatchPeriod> periodList;

    /**
     * MatchPeriod is an inner, non-static class, so every instance is tied to an enclosing
     * CompetitionMyMatchBody; code that builds one directly needs an outer instance, as in
     * body.new MatchPeriod().
     */
    public class MatchPeriod {
        public String endTime;

        public String id;

        public String matchGroupId;

        public String matchGroupName;

        public List<EntryRecordModel> matchStatisticsList;

        public String name;

        public String stadiumId;

        public String startTime;

        public String getEndTime() {return endTime;}

        public void setEndTime(final String endTime) {this.endTime = endTime;}

        public String getId() {return id;}

        public void setId(final String id) {this.id = id;}

        public String getMatchGroupId() {return matchGroupId;}

        public void setMatchGroupId(final String matchGroupId) {this.matchGroupId = matchGroupId;}

        public String getMatchGroupName() {return matchGroupName;}

        public void setMatchGroupName(final String matchGroupName) {this.matchGroupName = matchGroupName;}

        public List<EntryRecordModel> getMatchStatisticsList() {return matchStatisticsList;}

        public void setMatchStatisticsList(final List<EntryRecordModel> matchStatisticsList) {this.matchStatisticsList = matchStatisticsList;}

        public String getName() {return name;}

        public void setName(final String name) {this.name = name;}

        public String getStadiumId() {return stadiumId;}

        public void setStadiumId(final String stadiumId) {this.stadiumId = stadiumId;}

        public String getStartTime() {return startTime;}

        public void setStartTime(final String startTime) {this.startTime = startTime;}
    }


}
