/*
 * Holds one competition event's details as public fields with getters and setters, and turns the
 * raw state code into a Chinese status label. getStateStr maps the code to a label and reads the
 * clock only for MATCHING_DETAIL. canShowSurplus and getStateDraw both work from that label, so
 * renaming a label in getStateStr means updating the matching string comparisons in both of those
 * methods.
 */
package com.zallenia.reee.model.network.competition;

import android.text.TextUtils;

import com.zallenia.reee.R;
import com.zallenia.reee.model.User;

import java.util.ArrayList;

public class PersonalRankingBean {
    public String id;
    public String matchEventName;
    public String displayTitle;
    /**
     * Raw state code; getStateStr recognises UNKNOWN, NO_SIGN_UP_START_TIME, SIGNING_UP,
     * MATCHING_DETAIL, SIGN_UP_FULL, SIGN_UP_END, PLAY_MATCH_VIDEO and MATCH_CANCEL, and any other
     * value, null included, yields an empty label.
     */
    public String state;
    public long startTime;
    public long endTime;
    /**
     * Compared directly with System.currentTimeMillis() in getStateStr, so it must hold epoch
     * milliseconds for the MATCHING_DETAIL case to resolve correctly.
     */
    public long signUpEndTime;
    public String stadium;
    public int signUpMaxNum;
    public int actualSignUpNum;
    public String gameIntroduction;
    public String rule;
    // 报名用户列表
    public ArrayList<User> signUpList;

    /**
     * Leaves state null, so a fresh bean gives an empty label, canShowSurplus false and the
     * default drawable.
     */
    public PersonalRankingBean() {

    }

    /**
     * 是否显示 剩余多少人
     */
    public boolean canShowSurplus() {
        // The label is empty for a null or unrecognised state, and that case returns false along
        // with the ended, cancelled and sign-up-closed labels; SIGN_UP_FULL maps to 报名中, so it
        // still returns true.
        String currStr = getStateStr();
        if (TextUtils.isEmpty(currStr) || "已结束".equals(currStr) || "已取消".equals(currStr) || "报名截止".equals(currStr)) {
            return false;
        }
        return true;
    }

    public int getActualSignUpNum() {
        return actualSignUpNum;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getGameIntroduction() {
        return gameIntroduction;
    }

    public String getId() {
        return id;
    }

    public String getMatchEventName() {
        return matchEventName;
    }

    public String getRule() {
        return rule;
    }

    public long getSignUpEndTime() {
        return signUpEndTime;
    }

    public ArrayList<User> getSignUpList() {
        return signUpList;
    }

    public int getSignUpMaxNum() {
        return signUpMaxNum;
    }

    public String getStadium() {
        return stadium;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getState() {
        return state;
    }

    public int getStateDraw() {
        // Default used for 未知, 未开始, 已取消 and the empty label; only the three labels checked below
        // choose a different drawable.
        int threeStateDraw = R.drawable.drawable_b9;
        String preStr = getStateStr();
        if ("报名中".equals(preStr))
            threeStateDraw = R.drawable.drawable_ba;
        else if ("报名截止".equals(preStr))
            threeStateDraw = R.drawable.drawable_bc;
        else if ("已结束".equals(preStr))
            threeStateDraw = R.drawable.drawable_bb;

        return threeStateDraw;
    }

    /**
     * @return 比赛状态描述(未知、未开始、报名中、报名截止、已结束、已取消)
     */
    public String getStateStr() {
        // Starts empty so that a null or unmatched state returns an empty string; each check
        // compares against a distinct code, so at most one of them assigns.
        String preStr = "";
        if ("UNKNOWN".equals(getState())) {
            preStr = "未知";
        }
        if ("NO_SIGN_UP_START_TIME".equals(getState())) {
            preStr = "未开始";
        }
        if ("SIGNING_UP".equals(getState()) || "MATCHING_DETAIL".equals(getState()) || "SIGN_UP_FULL".equals(getState())) {
            if ("MATCHING_DETAIL".equals(getState())) {
                // MATCHING_DETAIL is the only code whose label depends on time: with signUpEndTime
                // 1000, a current time of 1001 gives 报名截止, while at exactly 1000 it is still 报名中
                // because the comparison is strict.
                if (System.currentTimeMillis() > getSignUpEndTime()) {
                    preStr = "报名截止";
                } else {
                    preStr = "报名中";
                }
            } else {
                // SIGNING_UP and SIGN_UP_FULL give 报名中 whatever the current time is.
                preStr = "报名中";
            }
        }
        if ("SIGN_UP_END".equals(getState())) {
            preStr = "报名截止";
        }
        if ("PLAY_MATCH_VIDEO".equals(getState())) {
            preStr = "已结束";
        }
        if ("MATCH_CANCEL".equals(getState())) {
            preStr = "已取消";
        }
        return preStr;
    }

    public void setActualSignUpNum(int actualSignUpNum) {
        this.actualSignUpNum = actualSignUpNum;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGameIntroduction(String gameIntroduction) {
        this.gameIntroduction = gameIntroduction;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMatchEventName(String matchEventName) {
        this.matchEventName = matchEventName;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setSignUpList(ArrayList<User> signUpList) {
        this.signUpList = signUpList;
    }

    public void setSignUpMaxNum(int signUpMaxNum) {
        this.signUpMaxNum = signUpMaxNum;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setState(String state) {
        this.state = state;
    }
}
