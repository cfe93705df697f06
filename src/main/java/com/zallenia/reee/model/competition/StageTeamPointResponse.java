/*
 * Groups one stage's id and name with the list of StageTeamPointInfo standings for that stage.
 */
package com.zallenia.reee.model.competition;

import java.io.Serializable;
import java.util.ArrayList;

public class StageTeamPointResponse implements Serializable {
    public String stageId;
    public String stageName;
    public ArrayList<StageTeamPointInfo> teamPointList;

    public String getStageId() {
        return stageId;
    }

    public String getStageName() {
        return stageName;
    }

    public ArrayList<StageTeamPointInfo> getTeamPointList() {
        return teamPointList;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    /**
     * Keeps the passed list itself, without the copy TeamInfo.setPlayers makes, so later edits to
     * it show here.
     */
    public void setTeamPointList(ArrayList<StageTeamPointInfo> teamPointList) {
        this.teamPointList = teamPointList;
    }
}
