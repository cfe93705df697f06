/*
 * Catch-all payload whose fields cover circles, stadiums, notices, orders, recording plans and
 * members. Any field left unset keeps its Java default, null for objects and lists and 0 for ints,
 * so callers must null-check lists before iterating. Several fields come as single and list pairs,
 * such as circle and circleList, userCircle and userCircleList, and playingTime and playingTimes.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.CircleMemberInfo;
import com.zallenia.reee.model.HalfCourt;
import com.zallenia.reee.model.PostBean;
import com.zallenia.reee.model.RecordEntity;
import com.zallenia.reee.model.RecordingPlan;
import com.zallenia.reee.model.ReserveMessage;
import com.zallenia.reee.model.Stadium;
import com.zallenia.reee.model.User;
import com.zallenia.reee.model.WechatOrder;
import com.zallenia.reee.model.dorroLix.AppointBall;
import com.zallenia.reee.model.dorroLix.DorroLixMessage;
import com.zallenia.reee.model.dorroLix.DorroLixModle;
import com.zallenia.reee.model.dorroLix.StadiumNotice;

import java.util.ArrayList;

public class DorroLixResponseBody {
    public int hasCircle;// 泡圈状态
    public DorroLixModle circle;
    public ArrayList<User> applyList;
    public int applyNum;
    public AppointBall reserveMg;
    public ArrayList<StadiumNotice> stadiumNoticeList;
    public ArrayList<DorroLixMessage> imMsgList;
    public ArrayList<DorroLixMessage> showMsgList;
    public ArrayList<DorroLixModle> circleList;
    public ArrayList<ReserveMessage> reserveMgList;
    public String stadiumName;
    public ArrayList<PostBean> postList;
    public int isStadiumManager;
    public RecordEntity.PlayingTimeListBean playingTime;
    public HalfCourt halfCourtInfo;
    public Stadium stadium;
    public WechatOrder order;
    public int payState;
    public int paySuccess;
    /**
     * Holds Stadium elements, not HalfCourt, so items are read with the Stadium type.
     */
    public ArrayList<Stadium> halfCourtList;
    public ArrayList<DorroLixModle> userCircleList;
    public DorroLixModle userCircle;
    public ArrayList<RecordingPlan> recordingPlanList;

    // 泡圈成员管理
    public ArrayList<CircleMemberInfo> memberList;
    /**
     * Uses the same element type as memberList, with owners and members kept in separate lists.
     */
    public ArrayList<CircleMemberInfo> groupOwnerList;
    public ArrayList<User> userList;
    public ArrayList<String> cityList;

    public int groupMemberNum;
    public ArrayList<RecordEntity.PlayingTimeListBean> playingTimes;

}
