/*
 * A user's profile as shown within a competition: name, avatar, height in centimetres, weight in
 * kilograms and playing position, all read-only.
 */
package com.zallenia.reee.model.competition;

import java.io.Serializable;

/**
 * 赛事中的用户信息
 */
public class CompetitionUserInfo implements Serializable {

    public String name;
    public String avatar;
    public int height;//cm
    public int weight;//kg
    /**
     * Free text, unlike the numeric height and weight.
     */
    public String position;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public String getPosition() {
        return position;
    }
}
