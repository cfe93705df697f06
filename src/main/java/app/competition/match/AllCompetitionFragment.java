/*
 * Shows the full competition list with pull-to-refresh and paged loading through a
 * TeamRankPresenter, and routes each tapped entry either to a mini program or to
 * CompetitionInfoActivity. onCreateView builds the list and the pull frame, and setUserVisibleHint
 * starts an automatic refresh when the tab becomes visible with no items. startLoading asks the
 * presenter for a page, and the presenter reports back through getTeamRankPublicShowList, which
 * replaces or appends rows. That callback also toggles the empty tip against the list.
 * isLoadMoreEnabled and isRefreshEnabled read that visibility to decide which pull gestures are
 * allowed.
 */
package app.competition.match;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.competition.CompetitionInfoActivity;
import com.zallenia.reee.adapter.competition.AllCompetitionAdapter;
import com.zallenia.reee.model.competition.CompetitionInfo;
import com.zallenia.reee.model.network.competition.CompetitionResponseBody;
import com.zallenia.reee.mvp.response.BaseResponsEvent;

import app.media.video.ToastUtil2;
import app.competition.presenter.TeamRankPresenter;
import app.competition.view.TeamRankView;
import app.ui.BasePtrFragment;
import app.util.Navigator;
import app.util.RecyclerViewScrollUtil;

import java.util.HashMap;

/**
 *
 * 全部赛事
 */

public class AllCompetitionFragment extends BasePtrFragment implements TeamRankView<CompetitionResponseBody>{

    /**
     * Kept across view recreations so the layout is inflated only the first time onCreateView
     * runs.
     */
    public View rootView;

    public TextView mEmptyTip;
    public RecyclerView mRvAllMatch;

    public AllCompetitionAdapter adapter;

    public TeamRankPresenter presenter;

    public final void initViews() {
        mEmptyTip = (TextView) rootView.findViewById(R.id.tvEmptyTip);

        /** 赛事 **/
        mRvAllMatch = (RecyclerView) rootView.findViewById(R.id.rvAllMatch);
        mRvAllMatch.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AllCompetitionAdapter(getContext());
        mRvAllMatch.setAdapter(adapter);
        // A state compared with equals on the literal also handles a null state: such entries fall
        // through to the detail screen.
        adapter.setItemClickListener((pos, v, item) -> {
            CompetitionInfo comp = adapter.getItem(pos);
            // Entries in either of the two registration states go to the mini program, and every
            // other state opens the competition detail activity.
            if("报名中".equals(comp.getCurrentState())||"报名截止".equals(comp.getCurrentState())){
                navigateToJoin(comp);
            }else{
                Intent intent = new Intent(getContext(), CompetitionInfoActivity.class);
                intent.putExtra("matchEventId", adapter.getItem(pos).getId());
                intent.putExtra("matchEventName", adapter.getItem(pos).getName());
                startActivity(intent);
            }
        });
    }

    /**
     * Does nothing when the join flag is null. When the user has not joined, it opens the poster
     * page with the event id, display name and poster. When the user has joined, it opens the team
     * list page with the stage and team ids.
     */
    public final void navigateToJoin(CompetitionInfo info){
        if (info.getJoin()==null) return;
        HashMap<String, String> extraData = new HashMap<>();
        if (!info.getJoin()){
            extraData.put("matchEventId", info.getId());
            extraData.put("matchEventName", info.getDisplayName());
            extraData.put("imgSrc", info.getPoster());
        }else{
            extraData.put("stageId", info.getStageId());
            extraData.put("teamId", info.getTeamId());
        }
        Navigator.launchMiniProgram(getActivity(),
                info.getJoin()?"/packagePageB/teamList/index":"/packagePageA/matchPoster/index",
                extraData);
    }



    /**
     * While the empty tip is showing, load more is blocked, because there is nothing to append to.
     * At the bottom of the list it is allowed, and in any other case the base class decides.
     */
    @Override
    public boolean isLoadMoreEnabled() {
        /** 显示空数据时禁用加载更多功能. **/
        if (mRvAllMatch.getVisibility() == View.GONE && mEmptyTip.getVisibility() == View.VISIBLE) {
            return false;
        } else if (RecyclerViewScrollUtil.isAtBottom(mRvAllMatch)) {
            return true;
        } else {
            return super.isLoadMoreEnabled();
        }
    }


    /**
     * Refresh stays allowed while the empty tip is showing so the user can pull to retry. It is
     * also allowed at the top of the list, and otherwise the base class decides.
     */
    @Override
    public boolean isRefreshEnabled() {
        if (mRvAllMatch.getVisibility() == View.GONE && mEmptyTip.getVisibility() == View.VISIBLE) {
            return true;
        } else if (RecyclerViewScrollUtil.isAtTop(mRvAllMatch)) {
            return true;
        } else {
            return super.isRefreshEnabled();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(this.rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_all_competition, container, false);
        }
        // Runs on every call, so each created view gets a new adapter and click listener, even
        // when rootView is reused.
        initViews();
        // Set up after initViews so the gate methods, which the pull frame calls, find mRvAllMatch
        // and mEmptyTip already assigned.
        initPtrFrameGated(rootView, R.id.ptrClassicFrameLayout);
        return rootView;
    }


    @Override
    public void loadVisibleData() {}


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, when adapter and mPtrFrame are not set yet.
        // Only an empty list triggers the auto refresh, so returning to a filled tab does not
        // reload it.
        if(isVisibleToUser && rootView!=null) {
            if (adapter.getItemCount()==0)
            mPtrFrame.autoRefresh();
        }
    }

    @Override
    public void startLoading(int loadType) {
        super.startLoading(loadType);
        if (null == presenter) {
            // Created once on first load and reused for later pages.
            presenter = new TeamRankPresenter(this);
        }
        // Paired with onPause in the result callback, so the presenter is resumed only while a
        // request is in flight.
        presenter.onResume();
        // Load more (type 1) passes the current item count as the offset, and refresh passes 0.
        // With 20 rows shown, load more asks for rows from offset 20.
        presenter.getTeamRankPublicShowList((1==loadType)?adapter.getItemCount():0);
    }

    @Override
    public void getTeamRankPublicShowList(BaseResponsEvent<CompetitionResponseBody> event) {
        if (null!=presenter) presenter.onPause();
        finishLoading();
        if (event.code == 0) {
            // Uses the inherited loadType: type 0 replaces the rows, and any other value appends
            // the page to them.
            if (loadType==0){
                adapter.setData(event.body.matchEventList);
            }else{
                adapter.appendData(event.body.matchEventList);
            }
        } else {
            // Errors only show a toast with the response code and keep the existing rows. The
            // activity can be null once the fragment is detached.
            Activity activity = getActivity();
            if (activity != null) activity.runOnUiThread(()->{
                ToastUtil2.show(activity, "加载数据报错！" +event.code);
            });
        }
        // Posted so the swap runs on the UI thread after the data change. No items shows the tip
        // and hides the list, which is the state the two gate methods test.
        mEmptyTip.post(() -> {
            mEmptyTip.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            mRvAllMatch.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        });
    }
}
