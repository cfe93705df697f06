/*
 * Holds one ranked player's entry as a plain mutable record of public fields paired with getters
 * and setters, with no logic, validation or defaults beyond Java's own (null for strings, zero for
 * numbers).
 */
package com.zallenia.reee.model;

public class PlayerRankingModel {

    public String avatar;
    /**
     * Level, star and level name are separate fields; nothing here keeps fightValueLevelName in
     * step with fightValueLevel, so whoever fills the object must set both.
     */
    public int fightValueLevel;
    public String fightValueLevelName;
    public int fightValueStar;
    public String id;
    public String name;
    public String position;
    /**
     * typeValue and winRate are primitive doubles with no range enforced; a value that is never
     * set stays 0.0, which cannot be told apart from a real zero.
     */
    public double typeValue;
    public String userId;
    public double winRate;

    public String getAvatar() {
        return avatar;
    }

    public int getFightValueLevel() {
        return fightValueLevel;
    }

    public String getFightValueLevelName() {
        return fightValueLevelName;
    }

    public int getFightValueStar() {
        return fightValueStar;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public double getTypeValue() {
        return typeValue;
    }

    public String getUserId() {
        return userId;
    }

    public double getWinRate() {
        return winRate;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFightValueLevel(int fightValueLevel) {
        this.fightValueLevel = fightValueLevel;
    }

    public void setFightValueLevelName(String fightValueLevelName) {
        this.fightValueLevelName = fightValueLevelName;
    }

    public void setFightValueStar(int fightValueStar) {
        this.fightValueStar = fightValueStar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTypeValue(double typeValue) {
        this.typeValue = typeValue;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWinRate(double winRate) {
        this.winRate = winRate;
    }
}
