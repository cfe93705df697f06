/*
 * Carries a ranking response: a page-type string plus the list of player ranking entries, exposed
 * both as public fields and through getters and setters.
 */
package com.zallenia.reee.model.network.competition;

import com.zallenia.reee.model.PlayerRankingModel;

import java.util.List;

/**
 * 排行榜数据
 */
public class PlayerRankingPersenterBody {
    // 页面类型
    public String pageType;
    // 排行榜列表集合
    public List<PlayerRankingModel> playerList;


    public PlayerRankingPersenterBody() {
    }

    public String getPageType() {
        return pageType;
    }

    /**
     * Returns the stored list as is, which is null until a list is set.
     */
    public List<PlayerRankingModel> getPlayerList() {
        return playerList;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setPlayerList(List<PlayerRankingModel> playerList) {
        this.playerList = playerList;
    }
}
