/*
 * Holds one player's row of match figures (number, name, user id, nickname, points, rebounds,
 * steals, blocks and three-point shots), all as strings, with a toString that prints every field.
 */
package com.zallenia.reee.model.competition;

public class TechnicalStatisticsModel {
    /**
     * Every figure is a String and is kept exactly as received. Sorting or summing needs parsing
     * first, since text order puts "10" before "9".
     */
    public String num;
    public String name;
    public String userId;
    public String nickname;
    public String score;
    public String reb;
    public String steal;
    public String block;
    public String threePointShot;

    public String getBlock() {
        return block;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNum() {
        return num;
    }

    public String getReb() {
        return reb;
    }

    public String getScore() {
        return score;
    }

    public String getSteal() {
        return steal;
    }

    public String getThreePointShot() {
        return threePointShot;
    }

    public String getUserId() {
        return userId;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setReb(String reb) {
        this.reb = reb;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSteal(String steal) {
        this.steal = steal;
    }

    public void setThreePointShot(String threePointShot) {
        this.threePointShot = threePointShot;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints userId first, then the other fields in declaration order. A null field prints as
        // null inside the quotes, for example name='null'.
        return "TechnicalStatisticsModel{" +
                "userId='" + userId + '\'' +
                ", num='" + num + '\'' +
                ", name='" + name + '\'' +
                ", nickname='" + nickname + '\'' +
                ", score='" + score + '\'' +
                ", reb='" + reb + '\'' +
                ", steal='" + steal + '\'' +
                ", block='" + block + '\'' +
                ", threePointShot='" + threePointShot + '\'' +
                '}';
    }
}
