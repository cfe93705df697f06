/*
 * Shows one match event's detail screen as three swipeable pages: match results, team standings
 * and player ranking. Each page fragment gets the event id from the launching intent. onCreate
 * reads the intent extras, binds the views through ButterKnife and then builds the pager in
 * initView. Tapping a tab label reaches onClick, which moves the pager and restyles the tabs
 * through updateTabIndicator. An app bar offset listener keeps two public static flags up to date,
 * so other classes can read whether the bar is fully expanded or fully collapsed.
 */
package com.zallenia.reee.activity.competition;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.fragment.competition.AllMatchFragment;
import com.zallenia.reee.fragment.competition.CompetitionRankingFragment;
import com.zallenia.reee.fragment.competition.TeamScoreFragment;

import app.competition.listeners.CompetitionInfoLayoutListener;
import app.competition.listeners.ViewPagerPageChangeListener;
import app.base2.FragmentListAdapter;
import app.util.ViewUtils;

import java.util.ArrayList;

/*
    赛事详情页
 */
public class CompetitionInfoActivity extends BaseActivity{
    /**
     * Event id read from the intent and put unchanged into the arguments of every page fragment;
     * it is null when the extra is absent.
     */
    public String matchEventId;
    public String matchEventName;
    public FragmentListAdapter pagerAdapter;

    //AppBarLayout 是否完全展开 / 完全折叠
    public static boolean isAppBarExpanded;
    /**
     * Both flags are static, so every instance shares them. They hold whatever the last offset
     * callback wrote and are not reset when the activity finishes.
     */
    public static boolean isAppBarCollapsed;

    public ViewPager mVpCompetitionInfo;
    public TextView mTvTeamScore;
    public TextView mTvTabCompetition;
    public TextView mTvRanking;
    public TextView mTvCompetitionName;
    /**
     * Underline under the selected tab; updateTabIndicator copies the selected tab's width and x
     * position onto it.
     */
    public View mSelectLine;
    public AppBarLayout mAppBarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492917);

        processViewByIdAlt(2131298224);
        setFullScreen(true);
        //通过注解方式将view与activity关联
        ButterKnife.bind(this);

        matchEventId = getIntent().getStringExtra("matchEventId");
        matchEventName = getIntent().getStringExtra("matchEventName");

        // This runs after ButterKnife.bind, so the view fields used here and in initView are
        // already set.
        ViewUtils.setText(mTvCompetitionName, matchEventName);
        initView();
    }

    public final void initView(){
        // The order in which fragments are added fixes the page indices: 0 results, 1 team
        // standings, 2 ranking. onClick and updateTabIndicator rely on these same indices.
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());
        //赛况
        ArrayList<Fragment> fragmentLists = new ArrayList<>();
        AllMatchFragment mCompetitionFragment = new AllMatchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("matchEventId", matchEventId);
        // Only the results page gets showSelectLayout, and it is set to false here; the other
        // pages receive just the event id.
        bundle.putBoolean("showSelectLayout", false);
        mCompetitionFragment.setArguments(bundle);
        fragmentLists.add(mCompetitionFragment);
        //球队积分
        TeamScoreFragment teamScoreFragment = new TeamScoreFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("matchEventId", matchEventId);
        teamScoreFragment.setArguments(bundle1);
        fragmentLists.add(teamScoreFragment);
        //球员排行榜
        CompetitionRankingFragment rankingFragment = new CompetitionRankingFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("matchEventId", matchEventId);
        rankingFragment.setArguments(bundle2);
        fragmentLists.add(rankingFragment);

        //监听AppBarLayout状态改变
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when the bar is fully expanded and grows negative as it
                // collapses. For example, with a total scroll range of 300, an offset of -300 sets
                // collapsed true and expanded false, while -120 leaves both false.
                if (i == 0){
                    isAppBarExpanded = true;
                }else {
                    isAppBarExpanded = false;
                }
                if (Math.abs(i) >= mAppBarLayout.getTotalScrollRange()){
                    isAppBarCollapsed = true;
                }else {
                    isAppBarCollapsed = false;
                }
            }
        });
        pagerAdapter.addFragments(fragmentLists);
        mVpCompetitionInfo.setAdapter(pagerAdapter);
        mVpCompetitionInfo.addOnPageChangeListener(new ViewPagerPageChangeListener(this));
        // Tab positions and widths are zero until the first layout pass, so placing the indicator
        // is handed to a layout listener rather than done here.
        mVpCompetitionInfo.getViewTreeObserver().addOnGlobalLayoutListener(new CompetitionInfoLayoutListener(this));
    }

    public void onClick(View view){
        // Ids not listed below fall through and are ignored.
        switch (view.getId()){
            //返回操作
            case 2131296421:
                finish();
                break;

            //切换至‘赛况’一栏
            case 2131298640:
                // The page is switched before updateTabIndicator runs, because that method reads
                // getCurrentItem to decide which tab to highlight.
                mVpCompetitionInfo.setCurrentItem(0);
                updateTabIndicator();
                break;

            //切换至‘球队积分’一栏
            case 2131298645:
                mVpCompetitionInfo.setCurrentItem(1);
                updateTabIndicator();
                break;

            //切换至‘球员排行榜’一栏
            case 2131298558:
                mVpCompetitionInfo.setCurrentItem(2);
                updateTabIndicator();
                break;
        }
    }
    //更改标签栏样式
    public final void updateTabIndicator(){
        int position = mVpCompetitionInfo.getCurrentItem();
        // The selected tab gets the accent colour and the other two get grey.
        mTvTabCompetition.setTextColor(Color.parseColor(position == 0 ?"#f46915":"#999999"));
        mTvTeamScore.setTextColor(Color.parseColor(position == 1 ?"#f46915":"#999999"));
        mTvRanking.setTextColor(Color.parseColor(position == 2 ?"#f46915":"#999999"));

        // Any position other than 0 or 1 picks the ranking tab.
        TextView tv = position == 0? mTvTabCompetition: position == 1? mTvTeamScore:mTvRanking;
        float leftMargin = tv.getX();
        int width = tv.getWidth();
        ViewGroup.LayoutParams layoutParams = mSelectLine.getLayoutParams();
        layoutParams.width = width;
        mSelectLine.setLayoutParams(layoutParams);
        // The line takes the tab's width and its x offset within its parent. For example, a tab at
        // x=240 with width 120 gives the line width 120, translated by 240.
        mSelectLine.setTranslationX(leftMargin);
    }

    /**
     * For the layout listener: lays the tabs out again once the indicator has a size.
     */
    public final void refreshTabs() {
        updateTabIndicator();
    }
}
