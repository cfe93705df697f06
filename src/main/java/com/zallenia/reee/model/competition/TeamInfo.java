/*
 * Holds a team's id, name and player statistics list.
 */
package com.zallenia.reee.model.competition;

import java.util.ArrayList;

public class TeamInfo {
    public String id;
    public String name;
    //每场比赛的球员信息
    public ArrayList<CompetitionUserStatisticsNew> players;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CompetitionUserStatisticsNew> getPlayers() {
        return players;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Copies the argument into the team's own list and ignores null. The same-list guard matters
     * because clear() would otherwise empty the argument too, leaving no players. If the current
     * list is null, it is created on first use.
     */
    public void setPlayers(ArrayList<CompetitionUserStatisticsNew> players) {
        if(players==null||players==this.players){return ;}

        if (this.players == null) {
            this.players = new ArrayList<>();
        }
        this.players.clear();
        this.players.addAll(players);
    }
}
