/*
 * Competition payload reached through the deprecated data field. It holds a play-permission flag
 * and message, and several Match slots for recording, replay, live and live-highlight video. It
 * also holds half-court and series lists, a notice and match-group details. Every field is public
 * and stays null, false or zero until set.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.Match;
import com.zallenia.reee.model.MatchHalfCourt;
import com.zallenia.reee.model.MatchSeries;
import com.zallenia.reee.model.MatchSuite;
import com.zallenia.reee.model.Notice;

import java.util.ArrayList;
import java.util.Date;

public class CompetitionResponseData {
    public boolean canPlay;
    public String msg;
    public Match recordVideo;//正在录制回放
    public String mgId;
    public int playType;
    public ArrayList<MatchSeries> mgList;
    public String _id;
    public String liveVideoUrl;
    public Match matchVideo;//赛事回放集锦
    public Match liveVideo;//直播
    public Match directVideo;//直播集锦
    public ArrayList<MatchHalfCourt> halfCourts;
    public String matchGroup;
    public Notice notice;
    public String image;//matchGroup取
    public Date dateTime;//matchGroup取
    public ArrayList<MatchSuite> matchList;//matchGroup取
}
