/*
 * Plain holder of a stadium id with two values. recent is a double but regular is an int, so
 * assigning a fractional value to regular needs an explicit cast that drops the fraction.
 */
package com.zallenia.reee.model;

public class StadiumForDB {
    public String stadiumId;
    public double recent;
    public int regular;

    public double getRecent() {
        return recent;
    }

    public int getRegular() {
        return regular;
    }

    public String getStadiumId() {
        return stadiumId;
    }

    public void setRecent(double recent) {
        this.recent = recent;
    }

    public void setRegular(int regular) {
        this.regular = regular;
    }

    public void setStadiumId(String stadiumId) {
        this.stadiumId = stadiumId;
    }

}
