/*
 * Shows one group's team points as a vertical list. onCreate reads the StageTeamPointResponse
 * stored under "teamPointList", which TeamScoreFragment puts there for each group. initView runs
 * from onCreateView after binding and hands that response's team point list to a new
 * TeamInfoAdapter.
 */
package com.zallenia.reee.fragment.competition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.R;
import com.zallenia.reee.adapter.competition.TeamInfoAdapter;
import com.zallenia.reee.model.competition.StageTeamPointResponse;

import app.ui.BasePtrFragment;

/**
 * 小组排名
 */
public class TeamInfoFragment  extends BasePtrFragment {

    public RecyclerView mRvTeamInfo;
    public TeamInfoAdapter mTeamInfoAdapter;
    public StageTeamPointResponse mStageTeamPoint;
    public View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // With no arguments, mStageTeamPoint stays null.
        if (bundle == null)
        {
            return;
        }

        // Read in onCreate, which runs before onCreateView, so the data is set before initView
        // uses it.
        mStageTeamPoint = (StageTeamPointResponse) bundle.getSerializable("teamPointList");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (mRootView == null)
        {
            // Inflates once; later calls reuse the root but rebuild the adapter in initView.
            mRootView = inflater.inflate(R.layout.fragment_team_info, container, false);
        }
        ButterKnife.bind(this, mRootView);

        initView();
        return mRootView;
    }

    public final void initView() {
        mRvTeamInfo.setLayoutManager(new LinearLayoutManager(getContext()));
        mTeamInfoAdapter = new TeamInfoAdapter(getContext());
        mRvTeamInfo.setAdapter(mTeamInfoAdapter);
        //拿到数据，加载
        //小组排名的数据在 StageTeamPointResponse类中的 teamPointList 数据里面
        mTeamInfoAdapter.setData(mStageTeamPoint.getTeamPointList());

    }

    @Override
    public void loadVisibleData()
    {

    }
}
