/*
 * Aggregated statistics for one user: win and loss counts, per-category averages, percentages,
 * ranks and totals, plus a group of fight-value level fields. Values are set one by one through
 * setters with no checks, and no field is computed from another. Five getters clamp negatives to 0
 * on read: the reb, score, steal, win-rate and fight-value percentages. The stored field keeps the
 * raw value, so direct field access and the getter can return different results.
 */
package com.zallenia.reee.model.competition;

public class CompetitionUserStatistics {

    /**
     * Nothing ties these together: winNum plus loseNum is never checked against matchNum.
     */
    public  int loseNum;
    public  int matchNum;
    public  int winNum;
    /**
     * This is separate from winRatePercentage. getWinRate returns it unclamped, so a negative
     * value passes through.
     */
    public  double winRate;

    public  double avgBlock;
    public  double avgReb;
    public  double avgScore;
    public  double avgSteal;
    /**
     * Each percentage pairs with a rank field below; the class computes neither of them from the
     * averages.
     */
    public  double blockPercentage;
    public  double rebPercentage;
    public  double scorePercentage;
    public  double stealPercentage;
    public  double winRatePercentage;
    public  int blockRank;
    public  int rebRank;
    public  int scoreRank;
    public  int stealRank;
    public  int winRateRank;
    public  int totalBlock;
    public  int totalReb;
    public  int totalScore;
    public  int totalSteal;
    public  int totalThreePointShot;

    /**
     * Fight-value fields are stored as received. upgradeCurrent is not bounded by upgradeFull, and
     * the star and level values are not checked.
     */
    public int fightValue;
    public String fightValueIcon;
    public int fightValueLevel;
    public String fightValueLevelName;
    public String fightValueLevelUrl;
    public double fightValuePercentage;
    public int fightValueRank;
    public int fightValueStar;
    public int fightValueUpgradeCurrent;
    public int fightValueUpgradeFull;


    public double getAvgBlock() {
        return avgBlock;
    }

    public double getAvgReb() {
        return avgReb;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public double getAvgSteal() {
        return avgSteal;
    }

    /**
     * Returns the raw field, unlike the reb, score, steal and win-rate percentage getters, so a
     * negative block percentage reaches the caller unchanged.
     */
    public double getBlockPercentage() {
        return blockPercentage;
    }

    public int getBlockRank() {
        return blockRank;
    }

    public int getFightValue() {
        return fightValue;
    }

    public String getFightValueIcon() {
        return fightValueIcon;
    }

    public int getFightValueLevel() {
        return fightValueLevel;
    }

    public String getFightValueLevelName() {
        return fightValueLevelName;
    }

    public String getFightValueLevelUrl() {
        return fightValueLevelUrl;
    }

    /**
     * Clamps only from below: -1.5 returns 0.0 and 0.37 returns 0.37, and no upper cap is applied.
     * NaN is not less than 0, so NaN passes through unchanged.
     */
    public double getFightValuePercentage() {
        return fightValuePercentage < 0 ? 0d : fightValuePercentage;
    }

    public int getFightValueRank() {
        return fightValueRank;
    }

    public int getFightValueStar() {
        return fightValueStar;
    }

    public int getFightValueUpgradeCurrent() {
        return fightValueUpgradeCurrent;
    }

    public int getFightValueUpgradeFull() {
        return fightValueUpgradeFull;
    }

    public int getLoseNum() {
        return loseNum;
    }

    public int getMatchNum() {
        return matchNum;
    }

    /**
     * Uses the same clamp as the fight-value percentage, so negatives read as 0.
     */
    public double getRebPercentage() {
        return rebPercentage < 0 ? 0d : rebPercentage;
    }

    public int getRebRank() {
        return rebRank;
    }

    /**
     * A negative stored value reads as 0; the field itself is left unchanged.
     */
    public double getScorePercentage() {
        return scorePercentage < 0 ? 0d : scorePercentage;
    }

    public int getScoreRank() {
        return scoreRank;
    }

    /**
     * Clamped at 0 on read, like the other percentage getters except the block one.
     */
    public double getStealPercentage() {
        return stealPercentage < 0 ? 0d : stealPercentage;
    }

    public int getStealRank() {
        return stealRank;
    }

    public int getTotalBlock() {
        return totalBlock;
    }

    public int getTotalReb() {
        return totalReb;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getTotalSteal() {
        return totalSteal;
    }

    public int getTotalThreePointShot() {
        return totalThreePointShot;
    }

    public int getWinNum() {
        return winNum;
    }

    /**
     * Returned unclamped, in contrast to getWinRatePercentage.
     */
    public double getWinRate() {
        return winRate;
    }

    /**
     * Clamped at 0 on read; winRate, a separate field, is not clamped.
     */
    public double getWinRatePercentage() {
        return winRatePercentage < 0 ? 0d : winRatePercentage;
    }

    public int getWinRateRank() {
        return winRateRank;
    }

    /**
     * Setters store values as given, including negatives. Clamping happens only in the percentage
     * getters, never here.
     */
    public void setAvgBlock(double avgBlock) {
        this.avgBlock = avgBlock;
    }

    public void setAvgReb(double avgReb) {
        this.avgReb = avgReb;
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }

    public void setAvgSteal(double avgSteal) {
        this.avgSteal = avgSteal;
    }

    public void setBlockPercentage(double blockPercentage) {
        this.blockPercentage = blockPercentage;
    }

    public void setBlockRank(int blockRank) {
        this.blockRank = blockRank;
    }

    public void setFightValue(int fightValue) {
        this.fightValue = fightValue;
    }

    public void setFightValueIcon(String fightValueIcon) {
        this.fightValueIcon = fightValueIcon;
    }

    public void setFightValueLevel(int fightValueLevel) {
        this.fightValueLevel = fightValueLevel;
    }

    public void setFightValueLevelName(String fightValueLevelName) {
        this.fightValueLevelName = fightValueLevelName;
    }

    public void setFightValueLevelUrl(String fightValueLevelUrl) {
        this.fightValueLevelUrl = fightValueLevelUrl;
    }

    public void setFightValuePercentage(double fightValuePercentage) {
        this.fightValuePercentage = fightValuePercentage;
    }

    public void setFightValueRank(int fightValueRank) {
        this.fightValueRank = fightValueRank;
    }

    public void setFightValueStar(int fightValueStar) {
        this.fightValueStar = fightValueStar;
    }

    public void setFightValueUpgradeCurrent(int fightValueUpgradeCurrent) {
        this.fightValueUpgradeCurrent = fightValueUpgradeCurrent;
    }

    public void setFightValueUpgradeFull(int fightValueUpgradeFull) {
        this.fightValueUpgradeFull = fightValueUpgradeFull;
    }

    public void setLoseNum(int loseNum) {
        this.loseNum = loseNum;
    }

    public void setMatchNum(int matchNum) {
        this.matchNum = matchNum;
    }

    /**
     * A negative value is accepted here and later read back as 0 by getRebPercentage.
     */
    public void setRebPercentage(double rebPercentage) {
        this.rebPercentage = rebPercentage;
    }

    public void setRebRank(int rebRank) {
        this.rebRank = rebRank;
    }

    public void setScorePercentage(double scorePercentage) {
        this.scorePercentage = scorePercentage;
    }

    public void setScoreRank(int scoreRank) {
        this.scoreRank = scoreRank;
    }

    public void setStealPercentage(double stealPercentage) {
        this.stealPercentage = stealPercentage;
    }

    public void setStealRank(int stealRank) {
        this.stealRank = stealRank;
    }

    public void setTotalBlock(int totalBlock) {
        this.totalBlock = totalBlock;
    }

    public void setTotalReb(int totalReb) {
        this.totalReb = totalReb;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setTotalSteal(int totalSteal) {
        this.totalSteal = totalSteal;
    }

    public void setTotalThreePointShot(int totalThreePointShot) {
        this.totalThreePointShot = totalThreePointShot;
    }

    public void setWinNum(int winNum) {
        this.winNum = winNum;
    }

    public void setWinRate(double winRate) {
        this.winRate = winRate;
    }

    /**
     * Stores the raw value; getWinRatePercentage clamps negatives to 0 on read.
     */
    public void setWinRatePercentage(double winRatePercentage) {
        this.winRatePercentage = winRatePercentage;
    }

    public void setWinRateRank(int winRateRank) {
        this.winRateRank = winRateRank;
    }
}
