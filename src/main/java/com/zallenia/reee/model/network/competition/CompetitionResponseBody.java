/*
 * Carries the fields of several competition responses: user info, career statistics, combat and
 * collected-match lists, events, stages, matches, a single match, player rankings and stage team
 * points, plus a show flag and stageStartTime. No logic is attached, and fields left unset keep
 * their Java defaults of null, false or 0.
 */
package com.zallenia.reee.model.network.competition;

import com.zallenia.reee.model.competition.CareerCollectMatchInfo;
import com.zallenia.reee.model.competition.CompetitionInfo;
import com.zallenia.reee.model.competition.CompetitionRankInfo;
import com.zallenia.reee.model.competition.CompetitionUserInfo;
import com.zallenia.reee.model.competition.MatchInfoNew;
import com.zallenia.reee.model.competition.PlayerStatCareer;
import com.zallenia.reee.model.competition.StageTeamPointResponse;
import com.zallenia.reee.model.competition.UserCombatInfo;

import java.util.ArrayList;

public class CompetitionResponseBody {

    public CompetitionUserInfo userInfo;
    public PlayerStatCareer playerStatCareer;
    public ArrayList<UserCombatInfo> userCombatList;
    public boolean show;
    public ArrayList<CareerCollectMatchInfo> playerStatMatchCollectList;
    public ArrayList<CompetitionInfo> matchEventList;
    public ArrayList<PersonalRankingBean> stageList;
    public ArrayList<MatchInfoNew> matchList;
    public MatchInfoNew match;
    public ArrayList<CompetitionRankInfo> playerRankList;
    public ArrayList<StageTeamPointResponse> stageTeamPointList;
    public long stageStartTime;


}
