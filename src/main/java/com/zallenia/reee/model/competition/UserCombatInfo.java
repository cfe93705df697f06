/*
 * Holds a player's rating and standing within one match event as a Serializable bean. For each of
 * eight categories (assists, blocks, common fouls, mistakes, rebounds, points, steals and
 * technical fouls) it keeps a per-game average, an Integer rank and a Double position. Alongside
 * these are an overall combat value, level, level name, star count and rank. It also owns a list
 * of CareerCollectMatchInfo entries, which its setter copies in rather than sharing the caller's
 * list. Nothing here is computed; every value is stored as set.
 */
package com.zallenia.reee.model.competition;

import java.io.Serializable;
import java.util.ArrayList;

public class UserCombatInfo implements Serializable{

    /**
     * Each category has a Double position and an Integer rank. The class never derives one from
     * the other, so both hold whatever was supplied and may be null.
     */
    public Double assistPosition;
    public Integer assistRank;
    /**
     * Averages are boxed Doubles and stay null when absent; unboxing one without a check throws
     * NullPointerException.
     */
    public Double avgAssist;
    public Double avgBlock;
    public Double avgCommonFoul;
    public Double avgMistake;
    public Double avgRebound;
    public Double avgScore;
    public Double avgSteal;
    public Double avgTechnicalFoul;
    public Double blockPosition;
    public Integer blockRank;
    /**
     * combat and rank are primitive ints, the only numbers here that default to 0 rather than
     * null, so an unset value cannot be told apart from a real 0.
     */
    public int combat;
    /**
     * combatLevel, combatLevelName and combatStar are set separately; nothing here keeps the name
     * in step with the level number.
     */
    public Integer combatLevel;
    public String combatLevelName;
    public Integer combatStar;
    public Double commonFoulPosition;
    public Integer commonFoulRank;
    public String matchEventId;
    public String matchEventName;
    public Double mistakePosition;
    public Integer mistakeRank;
    public int rank;
    public Double reboundPosition;
    public Integer reboundRank;
    public Double scorePosition;
    public Integer scoreRank;
    public Double stealPosition;
    public Integer stealRank;
    public Double technicalFoulPosition;
    public Integer technicalFoulRank;
    /**
     * The setter copies into this list, but the field is public, so assigning it directly bypasses
     * that copy.
     */
    public ArrayList<CareerCollectMatchInfo> playerStatMatchCollectList;

    public Double getAssistPosition() {
        return assistPosition;
    }

    public Integer getAssistRank() {
        return assistRank;
    }

    public Double getAvgAssist() {
        return avgAssist;
    }

    public Double getAvgBlock() {
        return avgBlock;
    }

    public Double getAvgCommonFoul() {
        return avgCommonFoul;
    }

    public Double getAvgMistake() {
        return avgMistake;
    }

    public Double getAvgRebound() {
        return avgRebound;
    }

    public Double getAvgScore() {
        return avgScore;
    }

    public Double getAvgSteal() {
        return avgSteal;
    }

    public Double getAvgTechnicalFoul() {
        return avgTechnicalFoul;
    }

    public Double getBlockPosition() {
        return blockPosition;
    }

    public Integer getBlockRank() {
        return blockRank;
    }

    public int getCombat() {
        return combat;
    }

    public Integer getCombatLevel() {
        return combatLevel;
    }

    public String getCombatLevelName() {
        return combatLevelName;
    }

    public Integer getCombatStar() {
        return combatStar;
    }

    public Double getCommonFoulPosition() {
        return commonFoulPosition;
    }

    public Integer getCommonFoulRank() {
        return commonFoulRank;
    }

    public String getMatchEventId() {
        return matchEventId;
    }

    public String getMatchEventName() {
        return matchEventName;
    }

    public Double getMistakePosition() {
        return mistakePosition;
    }

    public Integer getMistakeRank() {
        return mistakeRank;
    }

    /**
     * Returns the internal list, not a copy, so changes made through it alter this object's list.
     */
    public ArrayList<CareerCollectMatchInfo> getPlayerStatMatchCollectList() {
        return playerStatMatchCollectList;
    }

    public int getRank() {
        return rank;
    }

    public Double getReboundPosition() {
        return reboundPosition;
    }

    public Integer getReboundRank() {
        return reboundRank;
    }

    public Double getScorePosition() {
        return scorePosition;
    }

    public Integer getScoreRank() {
        return scoreRank;
    }

    public Double getStealPosition() {
        return stealPosition;
    }

    public Integer getStealRank() {
        return stealRank;
    }

    public Double getTechnicalFoulPosition() {
        return technicalFoulPosition;
    }

    public Integer getTechnicalFoulRank() {
        return technicalFoulRank;
    }

    public void setAssistPosition(Double assistPosition) {
        this.assistPosition = assistPosition;
    }

    public void setAssistRank(Integer assistRank) {
        this.assistRank = assistRank;
    }

    public void setAvgAssist(Double avgAssist) {
        this.avgAssist = avgAssist;
    }

    public void setAvgBlock(Double avgBlock) {
        this.avgBlock = avgBlock;
    }

    public void setAvgCommonFoul(Double avgCommonFoul) {
        this.avgCommonFoul = avgCommonFoul;
    }

    public void setAvgMistake(Double avgMistake) {
        this.avgMistake = avgMistake;
    }

    public void setAvgRebound(Double avgRebound) {
        this.avgRebound = avgRebound;
    }

    public void setAvgScore(Double avgScore) {
        this.avgScore = avgScore;
    }

    public void setAvgSteal(Double avgSteal) {
        this.avgSteal = avgSteal;
    }

    public void setAvgTechnicalFoul(Double avgTechnicalFoul) {
        this.avgTechnicalFoul = avgTechnicalFoul;
    }

    public void setBlockPosition(Double blockPosition) {
        this.blockPosition = blockPosition;
    }

    public void setBlockRank(Integer blockRank) {
        this.blockRank = blockRank;
    }

    public void setCombat(int combat) {
        this.combat = combat;
    }

    public void setCombatLevel(Integer combatLevel) {
        this.combatLevel = combatLevel;
    }

    public void setCombatLevelName(String combatLevelName) {
        this.combatLevelName = combatLevelName;
    }

    public void setCombatStar(Integer combatStar) {
        this.combatStar = combatStar;
    }

    public void setCommonFoulPosition(Double commonFoulPosition) {
        this.commonFoulPosition = commonFoulPosition;
    }

    public void setCommonFoulRank(Integer commonFoulRank) {
        this.commonFoulRank = commonFoulRank;
    }

    public void setMatchEventId(String matchEventId) {
        this.matchEventId = matchEventId;
    }

    public void setMatchEventName(String matchEventName) {
        this.matchEventName = matchEventName;
    }

    public void setMistakePosition(Double mistakePosition) {
        this.mistakePosition = mistakePosition;
    }

    public void setMistakeRank(Integer mistakeRank) {
        this.mistakeRank = mistakeRank;
    }

    /**
     * Replaces the contents of this object's own list with those of the argument. For example, a
     * current list of [a, b] and an argument of [c] gives [c], and later edits to the argument do
     * not show here. An empty argument empties the list.
     */
    public void setPlayerStatMatchCollectList(ArrayList<CareerCollectMatchInfo> playerStatMatchCollectList) {
        // A null argument leaves the current list untouched. Passing the list this object already
        // holds is skipped, because clear() would empty it before addAll read it, leaving nothing.
        if(playerStatMatchCollectList==null || playerStatMatchCollectList==this.playerStatMatchCollectList){
            return ;
        }
        // The list is created lazily on the first non-null call, so the getter returns null before
        // then.
        if(this.playerStatMatchCollectList==null){
            this.playerStatMatchCollectList = new ArrayList<>();
        }
        // Clearing and then adding keeps the same list object, so references taken earlier through
        // the getter see the new contents.
        this.playerStatMatchCollectList.clear();
        this.playerStatMatchCollectList.addAll(playerStatMatchCollectList);
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setReboundPosition(Double reboundPosition) {
        this.reboundPosition = reboundPosition;
    }

    public void setReboundRank(Integer reboundRank) {
        this.reboundRank = reboundRank;
    }

    public void setScorePosition(Double scorePosition) {
        this.scorePosition = scorePosition;
    }

    public void setScoreRank(Integer scoreRank) {
        this.scoreRank = scoreRank;
    }

    public void setStealPosition(Double stealPosition) {
        this.stealPosition = stealPosition;
    }

    public void setStealRank(Integer stealRank) {
        this.stealRank = stealRank;
    }

    public void setTechnicalFoulPosition(Double technicalFoulPosition) {
        this.technicalFoulPosition = technicalFoulPosition;
    }

    public void setTechnicalFoulRank(Integer technicalFoulRank) {
        this.technicalFoulRank = technicalFoulRank;
    }
}
