/*
 * Loads group point data for the match event given in the arguments and shows one tab and one
 * TeamInfoFragment page per group. loadData creates the presenter if needed, resumes it, requests
 * points for matchEventId and shows a dialog. getStageTeamPointCallBack pauses the presenter,
 * dismisses the dialog and then, on the UI thread, either builds the tabs or shows the empty tip.
 * A load starts from onCreateView if the fragment is already visible, or from setUserVisibleHint
 * once it becomes visible, and in both cases only while the pager has no adapter.
 */
package com.zallenia.reee.fragment.competition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.zallenia.reee.R;
import com.zallenia.reee.model.competition.StageTeamPointResponse;
import com.zallenia.reee.model.network.competition.CompetitionResponseBody;
import com.zallenia.reee.mvp.response.BaseResponsEvent;
import com.zallenia.reee.view.ZpTabLayout;

import app.media.video.ToastUtil2;
import app.ui.BasePtrFragment;
import app.competition.presenter.StageTeamPointPresenter;
import app.competition.view.StageTeamPointView;
import app.base2.FragmentListAdapter;
import app.util.ViewUtils;

import java.util.ArrayList;

/**
 * 小组积分
 */
public class TeamScoreFragment extends BasePtrFragment implements StageTeamPointView<CompetitionResponseBody>{
    public ZpTabLayout zpTabLayout;
    public TextView mTvEmptyTip;
    public ViewPager mVpTeamInfo;
    public View mRootView;
    public StageTeamPointPresenter mPresenter;
    public FragmentListAdapter mPagerAdapter;

    public boolean mDataLoaded = false;
    /**
     * Match event id from the arguments; it stays null when no arguments were given and is passed
     * on to the presenter as is.
     */
    public String matchEventId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_team_score, container, false);
        }
        ButterKnife.bind(this, mRootView);
        initView();
        // The null-adapter test skips reloading when an earlier load already built mPagerAdapter,
        // which initView has just put back on the pager.
        if (getUserVisibleHint() && mVpTeamInfo.getAdapter() == null) {
            loadData();
        }
        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            matchEventId = bundle.getString("matchEventId");//比赛id
        }
    }

    public final void initView() {
        mVpTeamInfo.setOffscreenPageLimit(2);
        // mPagerAdapter is null until setupTeamTabs first runs, so on a first view the pager has
        // no adapter; a recreated view gets back the pages built earlier.
        mVpTeamInfo.setAdapter(mPagerAdapter);
    }

    public void loadData(){
        if (mPresenter == null) {
            mPresenter = new StageTeamPointPresenter(this);
        }
        mPresenter.onResume();
        mPresenter.getStageTeamPointCallBack(matchEventId);
        showDialog();
    }

    @Override
    public void getStageTeamPointCallBack(BaseResponsEvent<CompetitionResponseBody> event) {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        dismissDialog();
        // Stops if the fragment is no longer attached, before getActivity is used to reach the UI
        // thread.
        if (getActivity() == null) {
            return;
        }
        if (event.code == 0) {//接口数据请求成功
            getActivity().runOnUiThread((() -> {
                // A null or empty group list shows the tip and hides the pager; a non-null empty
                // list still goes through setupTeamTabs, which then hides the tab bar.
                ViewUtils.setVisibility(mTvEmptyTip, event.body.stageTeamPointList == null || event.body.stageTeamPointList.size() == 0 ? View.VISIBLE : View.GONE);
                ViewUtils.setVisibility(mVpTeamInfo, event.body.stageTeamPointList == null || event.body.stageTeamPointList.size() == 0 ? View.GONE : View.VISIBLE);
                if (event.body.stageTeamPointList != null) {
                    setupTeamTabs(event.body.stageTeamPointList);
                }
            }));
        } else {//接口数据请求失败
            getActivity().runOnUiThread((() -> {
                // Code -1 is ignored, with no toast and no visibility change; any other failure
                // shows a toast and the empty tip.
                if (event.code == -1) {
                    return;
                }
                ToastUtil2.show(getContext(), "小组积分 数据请求异常！");
                ViewUtils.setVisibility(mTvEmptyTip, View.VISIBLE);
                ViewUtils.setVisibility(mVpTeamInfo, View.GONE);
            }));
        }
    }

    /**
     * 按分组设置Tab及对应的积分页面
     */
    public final void setupTeamTabs(ArrayList<StageTeamPointResponse> teams) {

        // One TeamInfoFragment per group, each given its own StageTeamPointResponse under
        // "teamPointList" and titled by its stage name; e.g. three groups give three titles and
        // three pages in the same order.
        final ArrayList<Fragment> fragmentList = new ArrayList<>();
        ArrayList<String> listTitle = new ArrayList<>();
        for (StageTeamPointResponse team : teams) {

            listTitle.add(team.getStageName());
            Fragment fragment = new TeamInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("teamPointList", team);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        // A new adapter on each call replaces all pages; once it is set, getAdapter is non-null,
        // so later visibility changes do not reload.
        mPagerAdapter = new FragmentListAdapter(getChildFragmentManager());
        mPagerAdapter.addFragments(fragmentList);
        mVpTeamInfo.setAdapter(mPagerAdapter);
        zpTabLayout.setVisibility(listTitle.size() > 0 ? View.VISIBLE : View.GONE);
        // The tab layout is linked to the pager and given titles only when there is at least one
        // group.
        if (listTitle.size() > 0) {
            zpTabLayout.setViewPager(mVpTeamInfo);
            zpTabLayout.setTitleData(listTitle);
            zpTabLayout.setTextViewZoom(0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only once the view and pager exist and nothing has loaded yet; earlier calls are
        // left to onCreateView's own visibility check.
        if (isVisibleToUser && mRootView != null && mVpTeamInfo!= null && mVpTeamInfo.getAdapter() == null)
        {
            loadData();
        }
    }

    @Override
    public void loadVisibleData()
    {

    }
}
