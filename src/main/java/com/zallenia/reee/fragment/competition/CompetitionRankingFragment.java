/*
 * Shows a player ranking for one event, with a left menu of statistic types read from a string
 * array and a right list that opens a player's record on tap. Each menu entry holds a display name
 * and a type key separated by '/'. Choosing an entry sets type and the title, then calls loadData.
 * loadData clears the list, starts the presenter request and shows a sweeping-highlight loading
 * overlay. getMatchEventRank hides the overlay, fills the list and switches between the list and
 * the empty tip, with isLoadingData marking a request in flight.
 */
package com.zallenia.reee.fragment.competition;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.competition.PersonalRecordActivity;
import com.zallenia.reee.adapter.competition.RankingContentAdapter;
import com.zallenia.reee.adapter.competition.RankingLeftMenuAdapter;
import com.zallenia.reee.model.network.competition.CompetitionResponseBody;
import com.zallenia.reee.mvp.response.BaseResponsEvent;

import app.media.video.ToastUtil2;
import app.ui.BasePtrFragment;
import app.competition.presenter.MatchEventRankPresenter;
import app.competition.view.MatchEventRankView;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;

import highlight.overlay.core.GuideOverlay;
import highlight.overlay.core.LoadingDialog;
import highlight.overlay.core.SweepHighlightDrawable;

public class CompetitionRankingFragment extends BasePtrFragment implements MatchEventRankView<CompetitionResponseBody> {

    public TextView mTvRankingName;
    public RecyclerView mRvLeftMenu;
    public RecyclerView mRvRightContent;
    public TextView mEmptyTip;

    /**
     * Both are passed to the presenter; type stays null until a menu entry is chosen or entry 0 is
     * selected by setUserVisibleHint or setMatchEventId.
     */
    public String matchEventId;
    public String type;
    public String[] menuTitles;
    public View rootView;
    public RankingLeftMenuAdapter leftMenuAdapter;
    public RankingContentAdapter rightContentAdapter;

    public MatchEventRankPresenter presenter;

    /**
     * Created in onCreate because initRecyclerViews attaches overlays to it; released in
     * onDestroy.
     */
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            matchEventId = getArguments().getString("matchEventId");
        }

        // Read in onCreate because initRecyclerViews needs it to fill the left menu.
        menuTitles = getResources().getStringArray(R.array.table_left_menu);

        loadingDialog = new LoadingDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_competition_ranking, container, false);
        }
        ButterKnife.bind(this, rootView);

        initRecyclerViews();


        // Runs on every view creation; on the first pass type may still be null.
        loadData();

        return rootView;
    }

    public final void initRecyclerViews() {
        mRvLeftMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        leftMenuAdapter = new RankingLeftMenuAdapter(getContext());
        mRvLeftMenu.setAdapter(leftMenuAdapter);
        leftMenuAdapter.setData(Arrays.asList(menuTitles));
        leftMenuAdapter.setItemClickListener((position, v, item) -> {
            final int currentPosition = position;
            // Tapping the entry that is already selected does nothing, so no duplicate request is
            // sent.
            if (leftMenuAdapter.getCurrentPosition() == currentPosition) {
                return;
            }
            leftMenuAdapter.setCurrentPosition(currentPosition);
            // Example: an entry "Goals/goal" gives type "goal" and the title "Goals"; newlines are
            // removed from the title part.
            final String[] menuTitle = leftMenuAdapter.getItem(currentPosition).split("/");
            type = menuTitle[1];
            mTvRankingName.setText(leftMenuAdapter.getItem(leftMenuAdapter.getCurrentPosition()).split("/")[0].replace("\n", ""));

            loadData();
        });

        mRvRightContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rightContentAdapter = new RankingContentAdapter(getContext());
        mRvRightContent.setAdapter(rightContentAdapter);
        rightContentAdapter.setItemClickListener((position, v, item) -> {
            PersonalRecordActivity.start(getActivity(), rightContentAdapter.getItem(position).getUserId());
        });

        // Each overlay sweeps between two dark colours over 1000 ms on its view while
        // loadingDialog is shown.
        GuideOverlay.GuideOverlayBuilder rankingNameBuilder = new GuideOverlay.GuideOverlayBuilder();
        rankingNameBuilder.setView(mTvRankingName);
        rankingNameBuilder.setDrawable(new SweepHighlightDrawable(Color.parseColor("#171717"), Color.parseColor("#292929"), 0, 1000, new LinearInterpolator()));
        loadingDialog.addOverlay(rankingNameBuilder.build());

        GuideOverlay.GuideOverlayBuilder rightContentBuilder = new GuideOverlay.GuideOverlayBuilder();
        rightContentBuilder.setView(mRvRightContent);
        rightContentBuilder.setDrawable(new SweepHighlightDrawable(Color.parseColor("#000000"), Color.parseColor("#302F2F"), 0, 1000, new LinearInterpolator()));
        loadingDialog.addOverlay(rightContentBuilder.build());
    }

    @Override
    public void getMatchEventRank(BaseResponsEvent<CompetitionResponseBody> event) {
        if (presenter != null) {
            presenter.onPause();
        }
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(()->{
            loadingDialog.hide();
        });
        // Clearing the flag lets the next loadData resume the presenter.
        isLoadingData = false;

        if (event.code == 0) {
            rightContentAdapter.setStatType(mTvRankingName.getText().toString());
            rightContentAdapter.setData(event.body.playerRankList);
        } else if (event.code == -1) {
        } else {
            getActivity().runOnUiThread(()->{
                ToastUtil2.show(getContext(), "排行榜 加载数据失败！" + event.code);
            });
        }
        getActivity().runOnUiThread(()->{
            ViewUtils.setVisibility(mEmptyTip, rightContentAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            ViewUtils.setVisibility(mRvRightContent, rightContentAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Clears the old ranking first, so it never shows under the new overlay. The presenter is
     * resumed only when no request is in flight. Calling hide before show restarts the overlay if
     * it is already up.
     */
    public void loadData() {
        rightContentAdapter.setData(new ArrayList<>());

        if (presenter == null) {
            presenter = new MatchEventRankPresenter(this);
        }
        if (!isLoadingData){
            presenter.onResume();
        }
        presenter.getMatchEventRank(matchEventId, type);
        loadingDialog.hide();
        loadingDialog.show();
        isLoadingData = true;
    }

    @Override
    public void loadVisibleData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the tab becomes visible with an empty ranking, the selection resets to the first
        // menu entry and the data reloads.
        if (isVisibleToUser && rootView != null && mRvRightContent != null) {
            if (mRvRightContent.getAdapter() != null && mRvRightContent.getAdapter().getItemCount() == 0) {
                leftMenuAdapter.setCurrentPosition(0);
                type = leftMenuAdapter.getItem(0).split("/")[1];
                mTvRankingName.setText(leftMenuAdapter.getItem(0).split("/")[0].replace("\n", ""));
                loadData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null){
            loadingDialog.release();
        }
    }

    /**
     * An empty id or the current id is ignored. Otherwise the selection resets to entry 0 and the
     * ranking reloads, which needs the view already created because leftMenuAdapter is used.
     */
    public void setMatchEventId(String id) {
        if (TextUtils.isEmpty(id) || id.equals(matchEventId)) {
            return;
        }
        matchEventId = id;
        leftMenuAdapter.setCurrentPosition(0);
        type = leftMenuAdapter.getItem(0).split("/")[1];
        mTvRankingName.setText(leftMenuAdapter.getItem(0).split("/")[0].replace("\n", ""));
        loadData();
    }
}
