/*
 * Hosts two pages in a ViewPager, AllMatchFragment and AllCompetitionFragment, switched by two
 * text tabs whose colour and selected state follow the current page. initView runs from
 * onCreateView after ButterKnife binding and builds the page list, the adapter and the tab click
 * listeners. Page swipes are reported to TabPageChangeListener. When this fragment becomes
 * visible, it passes that visibility on to the child page that is currently shown.
 */
package com.zallenia.reee.fragment.competition;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.zallenia.reee.R;

import app.competition.match.AllCompetitionFragment;
import app.competition.match.TabPageChangeListener;
import app.base2.FragmentListAdapter;
import app.ui.BasePtrFragment;

import java.util.ArrayList;
import java.util.List;

public class TeamCompetitionFragment  extends BasePtrFragment {

    public TextView mTabAllMatch;
    public TextView mTabAllCompetition;
    public ViewPager viewpager;
    public View mRootView;
    public FragmentListAdapter mPagerAdapter;
    /**
     * Rebuilt by initView; its order fixes AllMatchFragment as page 0 and AllCompetitionFragment
     * as page 1.
     */
    public List<Fragment> mFragments = new ArrayList<>();

    /**
     * 高亮Tab
     */
    public final void updateTabStyle() {
        // The tab for the current page gets white text and the selected state, and the other gets
        // orange; an index other than 0 or 1 would leave both unselected.
        int selected = viewpager.getCurrentItem();
        mTabAllMatch.setTextColor(Color.parseColor(selected == 0 ? "#ffffff" : "#F46915"));
        mTabAllMatch.setSelected(selected == 0);
        mTabAllCompetition.setTextColor(Color.parseColor(selected == 1 ? "#ffffff" : "#F46915"));
        mTabAllCompetition.setSelected(selected == 1);
    }


    /**
     * Must run after ButterKnife.bind, because it uses the bound tabs and the pager.
     */
    public final void initView() {
        // 默认高亮全部比赛Tab
        mTabAllMatch.setSelected(true);
        // 最多缓存2个页面
        viewpager.setOffscreenPageLimit(2);

        // 全部比赛
        mFragments.clear();
        // The list is cleared first, so a repeated onCreateView builds exactly two pages instead
        // of adding two more.
        mFragments.add(new AllMatchFragment());
        mFragments.add(new AllCompetitionFragment());

        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        mPagerAdapter = new FragmentListAdapter(getChildFragmentManager());
        mPagerAdapter.addFragments(mFragments);
        viewpager.setAdapter(mPagerAdapter);

        // 全部比赛Tab
        mTabAllMatch.setOnClickListener(v -> {
            // updateTabStyle is called directly after the page change so the highlight updates at
            // once on a tap.
            viewpager.setCurrentItem(0);
            updateTabStyle();
        });

        // 全部赛事Tab
        mTabAllCompetition.setOnClickListener(v -> {
            viewpager.setCurrentItem(1);
            updateTabStyle();
        });

        //切换Listener
        viewpager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates once; later calls reuse the root but still rebind and rerun initView.
        if (mRootView == null)
        {
            mRootView = inflater.inflate(R.layout.fragment_team_competition, container, false);
        }
        ButterKnife.bind(this, mRootView);

        initView();
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewpager != null && !mFragments.isEmpty())
        {
            int selected = viewpager.getCurrentItem();
            // Sends visibility on to the current child page; before onCreateView viewpager is
            // null and nothing is sent.
            mFragments.get(selected).setUserVisibleHint(true);
        }
    }

    @Override
    public void loadVisibleData()
    {

    }

}
