/*
 * Shows a player's career record across match events: a profile header, career totals, and one
 * swipeable tab per event with that event's match stats. onCreate closes the screen when no user
 * id is passed, and loadData asks CareerCollectPresenter for the career data only when a signed-in
 * user is stored. careerCollectCallBack receives the response, and bindCareerData fills the header
 * and totals on the UI thread before setupCombatTabs builds the pages. Each event's match list is
 * filtered out of the shared collection by event id and attached to that event's info object.
 */
package com.zallenia.reee.activity.competition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.competition.CareerCollectMatchInfo;
import com.zallenia.reee.model.competition.UserCombatInfo;
import com.zallenia.reee.model.network.competition.CompetitionResponseBody;
import com.zallenia.reee.mvp.response.BaseResponsEvent;
import com.zallenia.reee.view.RoundImageView;
import com.zallenia.reee.view.ZpTabLayout;

import app.base2.FragmentListAdapter;
import app.image.AvatarTransformation;
import app.media.video.ToastUtil2;
import app.competition.presenter.CareerCollectPresenter;
import app.competition.view.CareerCollectView;
import app.competition.match.PersonalCombatFragment;
import app.user.UserStore;
import app.util.ScreenUtil2;
import app.util.ViewUtils;

import java.util.ArrayList;

/**
 * 总赛事个人战绩界面
 */
public class PersonalRecordActivity extends BaseActivity implements CareerCollectView<CompetitionResponseBody>{
    public FragmentListAdapter pagerAdapter;
    public CareerCollectPresenter careerPresenter;
    /**
     * The user whose record is shown, taken from the intent. It is separate from the signed-in
     * user checked in loadData.
     */
    public String userId;

    public RoundImageView mIvUserAvatar;
    public TextView mTvUserName;
    public TextView mTvUserHeight;
    public TextView mTvPosition;
    public TextView mTvUserWeight;
    public TextView mTvRecordCount;
    public ViewPager mVpCompetitionInfo;
    public ZpTabLayout zpTabLayout;
    public CollapsingToolbarLayout mCollapsingToolbarLayout;
    public AppBarLayout mAppBarLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492962);

        processViewByIdAlt(2131298224);

        setFullScreen(true);
        ButterKnife.bind(this);

        userId = getIntent().getStringExtra("userId");//用户Id
        if (TextUtils.isEmpty(userId)){
            finish();
        }
        findViewById(2131296421).setOnClickListener(v -> finish());
        loadData();
    }


    public void loadData(){
        // This checks the stored signed-in user, not userId. When the check fails it returns
        // before any request or dialog.
        if (UserStore.getUser() == null || TextUtils.isEmpty(UserStore.getUser().getId())){
            Log.e("ReeeLog","User Id error！");
            return;
        }
        // The presenter is created once and reused. It is resumed before each request and paused
        // in the callback.
        if (careerPresenter == null){
            careerPresenter = new CareerCollectPresenter(this);
        }
        careerPresenter.onResume();
        careerPresenter.careerCollect(userId);
        // The dialog is dismissed in careerCollectCallBack for both success and error.
        showDialog();
    }

    @Override
    public void careerCollectCallBack(BaseResponsEvent<CompetitionResponseBody> response) {
        if (careerPresenter != null){
            careerPresenter.onPause();
        }
        dismissDialog();
        if (response.code == 0){
            // runOnUiThread makes the view updates in bindCareerData run on the UI thread.
            runOnUiThread(() -> bindCareerData(response.body));
        }else {
            // On a non-zero code a toast shows the code, and the screen keeps whatever it already
            // had.
            ToastUtil2.show(this, "个人战绩 求情数据异常！" + response.code);
        }
    }

    public final void bindCareerData(CompetitionResponseBody body){
        // A null body leaves the screen unchanged. Each section below is guarded on its own, so a
        // partial body fills only the parts it has.
        if (body == null)return;

        //1、获取个人信息
        if (body.userInfo != null){
            //头像
            if (!TextUtils.isEmpty(body.userInfo.getAvatar())) {
                // The avatar loads only when its URL is non-empty. The same resource serves as
                // placeholder and error image, and the transformation is sized from 87dp.
                Glide.with(this)
                        .load(body.userInfo.getAvatar())
                        .apply(new RequestOptions()
                                .dontAnimate()
                                .centerCrop()
                                .placeholder(2131231861)
                                .error(2131231861)
                                .transform(new AvatarTransformation(this, ScreenUtil2.dpToPx(this, 87))))
                        .into(mIvUserAvatar);
            }
            //名字
            ViewUtils.setText(mTvUserName,body.userInfo.getName());
            //身高
            ViewUtils.setText(mTvUserHeight, String.format("身高 %dcm",body.userInfo.getHeight()));
            //位置
            ViewUtils.setText(mTvPosition, body.userInfo.getPosition());
            //体重
            ViewUtils.setText(mTvUserWeight, String.format("体重 %dkg", body.userInfo.getWeight()));
        }

        //2参加过的赛事场数  共参赛*场
        if (body.playerStatMatchCollectList != null){
            // The count is the number of entries in the whole collection, for example 7 entries
            // gives "共参赛7场".
            ViewUtils.setText(mTvRecordCount, String.format("共参赛%d场", body.playerStatMatchCollectList.size()));
        }

        //3获取总赛事职业信息
        if (body.playerStatCareer != null){
            // Each career total is written as its String.valueOf text into a view found by id.
            ViewUtils.setText((TextView) findViewById(2131298585), String.valueOf(body.playerStatCareer.getTotalScore()));
            ViewUtils.setText((TextView) findViewById(2131298309), String.valueOf(body.playerStatCareer.getTotalRebound()));
            ViewUtils.setText((TextView) findViewById(2131298306), String.valueOf(body.playerStatCareer.getTotalAssist()));
            ViewUtils.setText((TextView) findViewById(2131298316), String.valueOf(body.playerStatCareer.getTotalBlock()));
            ViewUtils.setText((TextView) findViewById(2131298630), String.valueOf(body.playerStatCareer.getTotalSteal()));
            ViewUtils.setText((TextView) findViewById(2131298632), String.valueOf(body.playerStatCareer.getTotalThreePointHit()));
        }

        //userCombatList 包含多项赛事
        if (body.userCombatList != null) {
            // Tabs are built only when the combat list is present. The collection may still be
            // null, which filterMatchCollect turns into empty per-event lists.
            setupCombatTabs(body.userCombatList, body.playerStatMatchCollectList);
        }
    }

    //将赛事信息与比赛数据塞到Fragment中
    public final void setupCombatTabs(ArrayList<UserCombatInfo> userCombatList, ArrayList<CareerCollectMatchInfo> playerStatMatchCollectList) {
        //1、初始化Fragment
        ArrayList<Fragment> fragmentLists = new ArrayList<>();
        ArrayList<String> titlelist = new ArrayList<>();
        // One title and one fragment are added per event, in the same order, so tab i matches page
        // i.
        for (UserCombatInfo combatInfo : userCombatList) {
            //Tab option
            titlelist.add(combatInfo.getMatchEventName());
            //fragment
            PersonalCombatFragment combatFragment = new PersonalCombatFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("UserCombatInfo", combatInfo);
            // Each event's info carries only the matches whose event id equals its own.
            ArrayList<CareerCollectMatchInfo> matchCollectlist = filterMatchCollect(combatInfo.getMatchEventId(), playerStatMatchCollectList);
            combatInfo.setPlayerStatMatchCollectList(matchCollectlist);
            combatFragment.setArguments(bundle);
            fragmentLists.add(combatFragment);
        }
        //2、绑定Fragment
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());
        pagerAdapter.addFragments(fragmentLists);
        // Keeps up to two pages on each side of the current one alive.
        mVpCompetitionInfo.setOffscreenPageLimit(2);
        mVpCompetitionInfo.setAdapter(pagerAdapter);
        //3、初始化Tab
        zpTabLayout.setVisibility(titlelist.size() >0? View.VISIBLE: View.GONE);
        if (titlelist.size() >0 ){
            zpTabLayout.setViewPager(mVpCompetitionInfo);
            zpTabLayout.setTitleData(titlelist);
            zpTabLayout.setTextViewZoom(0);
        }
    }
    /**
     * Returns a new list that is empty when totalList is null or nothing matches. For example,
     * entries with event ids A, B, A and matchId A yield the first and third entries, in their
     * original order.
     */
    public final ArrayList<CareerCollectMatchInfo> filterMatchCollect(String matchId, ArrayList<CareerCollectMatchInfo> totalList){
        ArrayList<CareerCollectMatchInfo> filterList = new ArrayList<>();
        if (totalList == null)return filterList;
        for (CareerCollectMatchInfo collectInfo: totalList){
            if (matchId.equals(collectInfo.getMatchEventId())){
                filterList.add(collectInfo);
            }
        }
        return filterList;
    }

    /**
     * Launches the screen with the userId extra that onCreate reads back.
     */
    public static void start(Activity activity, String userId) {
        Intent intent = new Intent(activity,PersonalRecordActivity.class);
        intent.putExtra("userId",userId);
        activity.startActivity(intent);
    }
}
