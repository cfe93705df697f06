/*
 * Per-player totals: identifiers and a name, a num value, and counts for assists, blocks, fouls,
 * rebounds, steals, turnovers and score. Shot data is split into one-, two- and three-point types,
 * each with a total, a hit count and a missed count, plus overall totalPoint and totalPointHit.
 * Every value is a plain field with a getter and setter. No percentage or sum is derived, and no
 * count is checked against another.
 */
package com.zallenia.reee.model.competition;

public class CompetitionUserStatisticsNew {


    /**
     * id and userId are stored separately, and the class does not relate them.
     */
    public String id;
    public String userId;
    public String name;
    /**
     * Like every count here, this is a primitive int, so an absent value reads as 0 rather than
     * null, unlike the boxed totals in CareerCollectMatchInfo.
     */
    public int num;
    public int totalAssist;
    public int totalBlock;
    public int totalFoul;
    /**
     * Total, hit and missed are independent fields. Nothing enforces that hit plus missed equals
     * total, so callers that set one should set all three.
     */
    public int totalOnePoint;
    public int totalOnePointHit;
    public int totalOnePointMissed;
    /**
     * Overall shot totals, stored separately rather than summed from the per-type counts.
     */
    public int totalPoint;
    public int totalPointHit;
    public int totalRebound;
    /**
     * totalScore is its own field; it is not derived from the hit counts and their point values.
     */
    public int totalScore;
    public int totalSteal;
    /**
     * The same total, hit and missed triple as the one-point fields, also with no consistency
     * check.
     */
    public int totalThreePoint;
    public int totalThreePointHit;
    public int totalThreePointMissed;
    public int totalTurnover;
    /**
     * The two-point triple, likewise stored without any cross-check.
     */
    public int totalTwoPoint;
    public int totalTwoPointHit;
    public int totalTwoPointMissed;

    /**
     * Getters return fields directly, with no null or range handling.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getTotalAssist() {
        return totalAssist;
    }

    public int getTotalBlock() {
        return totalBlock;
    }

    public int getTotalFoul() {
        return totalFoul;
    }

    public int getTotalOnePoint() {
        return totalOnePoint;
    }

    public int getTotalOnePointHit() {
        return totalOnePointHit;
    }

    public int getTotalOnePointMissed() {
        return totalOnePointMissed;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public int getTotalPointHit() {
        return totalPointHit;
    }

    public int getTotalRebound() {
        return totalRebound;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getTotalSteal() {
        return totalSteal;
    }

    public int getTotalThreePoint() {
        return totalThreePoint;
    }

    public int getTotalThreePointHit() {
        return totalThreePointHit;
    }

    public int getTotalThreePointMissed() {
        return totalThreePointMissed;
    }

    public int getTotalTurnover() {
        return totalTurnover;
    }

    public int getTotalTwoPoint() {
        return totalTwoPoint;
    }

    public int getTotalTwoPointHit() {
        return totalTwoPointHit;
    }

    public int getTotalTwoPointMissed() {
        return totalTwoPointMissed;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters accept any value, including negatives, and do not update related totals.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTotalAssist(int totalAssist) {
        this.totalAssist = totalAssist;
    }

    public void setTotalBlock(int totalBlock) {
        this.totalBlock = totalBlock;
    }

    public void setTotalFoul(int totalFoul) {
        this.totalFoul = totalFoul;
    }

    public void setTotalOnePoint(int totalOnePoint) {
        this.totalOnePoint = totalOnePoint;
    }

    public void setTotalOnePointHit(int totalOnePointHit) {
        this.totalOnePointHit = totalOnePointHit;
    }

    public void setTotalOnePointMissed(int totalOnePointMissed) {
        this.totalOnePointMissed = totalOnePointMissed;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public void setTotalPointHit(int totalPointHit) {
        this.totalPointHit = totalPointHit;
    }

    public void setTotalRebound(int totalRebound) {
        this.totalRebound = totalRebound;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setTotalSteal(int totalSteal) {
        this.totalSteal = totalSteal;
    }

    public void setTotalThreePoint(int totalThreePoint) {
        this.totalThreePoint = totalThreePoint;
    }

    public void setTotalThreePointHit(int totalThreePointHit) {
        this.totalThreePointHit = totalThreePointHit;
    }

    public void setTotalThreePointMissed(int totalThreePointMissed) {
        this.totalThreePointMissed = totalThreePointMissed;
    }

    public void setTotalTurnover(int totalTurnover) {
        this.totalTurnover = totalTurnover;
    }

    public void setTotalTwoPoint(int totalTwoPoint) {
        this.totalTwoPoint = totalTwoPoint;
    }

    public void setTotalTwoPointHit(int totalTwoPointHit) {
        this.totalTwoPointHit = totalTwoPointHit;
    }

    public void setTotalTwoPointMissed(int totalTwoPointMissed) {
        this.totalTwoPointMissed = totalTwoPointMissed;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
