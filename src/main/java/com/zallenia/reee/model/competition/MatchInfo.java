/*
 * Deprecated holder for one match: ids, the half-court name, host and visit team names and scores,
 * and a sequence number. getSequence is the only derived getter; it wraps the number in a display
 * label, while the setter takes the raw int.
 */
package com.zallenia.reee.model.competition;

import app.util.ViewUtils;

/**
 * The compiler warns at each use of this type.
 */
@Deprecated
public class MatchInfo {

    public String id;
    public String periodId;
    public int sequence; //比赛场次
    public String halfCourtName;
    public String hostTeamName;
    public String visitTeamName;
    /**
     * Scores are primitive ints, so unset scores read as 0.
     */
    public int hostTeamScore;
    public int visitTeamScore;

    public String getHalfCourtName() {
        return halfCourtName;
    }

    public void setHalfCourtName(String halfCourtName) {
        this.halfCourtName = halfCourtName;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public int getHostTeamScore() {
        return hostTeamScore;
    }

    public void setHostTeamScore(int hostTeamScore) {
        this.hostTeamScore = hostTeamScore;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPeriodId() {
        return periodId;
    }

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    /**
     * Returns a String label rather than the stored int. For sequence 3, "3" is passed to
     * ViewUtils.formatNumber and the result is wrapped as 第…场, so this getter's type differs from
     * setSequence's int.
     */
    public String getSequence() {
        String sequenceStr = ViewUtils.formatNumber(String.valueOf(sequence));
        return "第" +  sequenceStr + "场";
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getVisitTeamName() {
        return visitTeamName;
    }

    public void setVisitTeamName(String visitTeamName) {
        this.visitTeamName = visitTeamName;
    }

    public int getVisitTeamScore() {
        return visitTeamScore;
    }

    public void setVisitTeamScore(int visitTeamScore) {
        this.visitTeamScore = visitTeamScore;
    }

    /**
     * Prints the raw int sequence, not the label that getSequence returns.
     */
    @Override
    public String toString() {
        return "MatchInfo{" +
                "id='" + id + '\'' +
                ", periodId='" + periodId + '\'' +
                ", sequence=" + sequence +
                ", halfCourtName='" + halfCourtName + '\'' +
                ", hostTeamName='" + hostTeamName + '\'' +
                ", visitTeamName='" + visitTeamName + '\'' +
                ", hostTeamScore=" + hostTeamScore +
                ", visitTeamScore=" + visitTeamScore +
                '}';
    }
}
