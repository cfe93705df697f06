/*
 * Adds a match list to BaseEvent's code and message. The list is stored by reference as given,
 * null included, and getMatches returns it.
 */
package com.zallenia.reee.response;

import com.zallenia.reee.model.MatchSuite;

import java.util.ArrayList;

import app.event.BaseEvent;

/**
 * 比赛列表结果
 */
public class MatchListResponse extends BaseEvent {

    public ArrayList<MatchSuite> matches;

    public MatchListResponse(int code, String message, ArrayList<MatchSuite> matches) {
        super(code, message);
        this.matches = matches;
    }

    public ArrayList<MatchSuite> getMatches() {
        return matches;
    }
}
