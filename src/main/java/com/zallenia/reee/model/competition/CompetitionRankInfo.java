/*
 * One player's line in a competition ranking: user id, name, avatar and a float score.
 */
package com.zallenia.reee.model.competition;

import java.io.Serializable;

/**
 * 赛事排行榜中的一名球员
 */
public class CompetitionRankInfo implements Serializable {

    public String userId;
    public String name;
    public String avatar;
    /**
     * A float, so a score can carry fractions; format it before display.
     */
    public float score;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public float getScore() {
        return score;
    }
}
