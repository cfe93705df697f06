/*
 * A competition entry with poster, dates, sign-up deadline and the user's join state, plus two
 * helpers that turn the server's state code into a Chinese label and a matching badge background.
 * getStateDraw is built on getCurrentState, so the two stay in step when a label changes.
 */
package com.zallenia.reee.model.competition;

import com.zallenia.reee.R;

import java.io.Serializable;

/**
 * 赛事信息
 */
public class CompetitionInfo implements Serializable {

    public String id;
    public String name;
    public String displayName;
    public String poster;//海报图
    public String state;
    public long startDay;
    public long endDay;
    /**
     * signUpEndTime is compared with System.currentTimeMillis, so it holds epoch milliseconds.
     */
    public long signUpEndTime;
    public String signUpTipTime;//报名提示
    /**
     * A Boolean rather than a boolean, so unboxing it without a null check throws.
     */
    public Boolean join;//当前用户是否已报名，null 表示未知
    public String stageId;
    public String teamId;

    public CompetitionInfo() {
    }

    /**
     * 只有名称的条目，例如列表头部的"全部赛事"
     */
    public CompetitionInfo(String name) {
        this.name = name;
        this.displayName = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPoster() {
        return poster;
    }

    public long getStartDay() {
        return startDay;
    }

    public long getEndDay() {
        return endDay;
    }

    public String getSignUpTipTime() {
        return signUpTipTime;
    }

    public Boolean getJoin() {
        return join;
    }

    public String getStageId() {
        return stageId;
    }

    public String getTeamId() {
        return teamId;
    }

    /**
     * @return 比赛状态描述(未知、未开始、报名中、报名截止、已结束、已取消)，未知的 state 为空串
     */
    public String getCurrentState() {
        // The literal comes first in each comparison, so a null state matches nothing and falls
        // through to the empty string.
        if ("UNKNOWN".equals(state)) {
            return "未知";
        }
        if ("NO_SIGN_UP_START_TIME".equals(state)) {
            return "未开始";
        }
        if ("SIGNING_UP".equals(state) || "SIGN_UP_FULL".equals(state)) {
            return "报名中";
        }
        if ("MATCHING_DETAIL".equals(state)) {
            // If signUpEndTime is one hour from now this yields 报名中, and an hour later the same
            // object yields 报名截止, so the label changes without new data.
            return System.currentTimeMillis() > signUpEndTime ? "报名截止" : "报名中";
        }
        if ("SIGN_UP_END".equals(state)) {
            return "报名截止";
        }
        if ("PLAY_MATCH_VIDEO".equals(state)) {
            return "已结束";
        }
        if ("MATCH_CANCEL".equals(state)) {
            return "已取消";
        }
        return "";
    }

    /**
     * 状态标签的背景，与 getCurrentState 对应
     */
    public int getStateDraw() {
        String preStr = getCurrentState();
        if ("报名中".equals(preStr))
            return R.drawable.drawable_ba;
        if ("报名截止".equals(preStr))
            return R.drawable.drawable_bc;
        if ("已结束".equals(preStr))
            return R.drawable.drawable_bb;
        // 未知, 未开始, 已取消 and the empty string all share this default background.
        return R.drawable.drawable_b9;
    }
}
