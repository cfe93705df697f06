/*
 * Shows a list of a squad's recorded matches as an overlay so the user can switch to another
 * match. showMatchList stores the current game video id, starts the presenter and asks it for the
 * list. The presenter answers through getGreatVideoList, which fills the list and highlights the
 * current match. The return button removes the overlay from its RelativeLayout parent and hides
 * it; the static helpers expose the adapter, the player listener and hiding.
 */
package com.zallenia.reee.view.competition;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.adapter.GameVideoRecordNewAdapter;
import com.zallenia.reee.model.GameVideoRecordModel;
import com.zallenia.reee.model.listener.CompetitionDetailPlayerListener;
import com.zallenia.reee.model.network.competition.SelectGamePersenterBody;
import com.zallenia.reee.mvp.response.BaseResponsEvent;
import com.zallenia.reee.view.AdapterView.ZpFrameLayout;

import app.competition.presenter.MatchSwitchPresenter;
import app.presenter.view.GreatVideoView;
import app.util.AnalyticsEvents;
import app.competition.MatchClickListener;
import app.media.video.ToastUtil2;

public class SwitchMatchLayout extends ZpFrameLayout implements GreatVideoView, View.OnClickListener{

    private String selectedMatchId;
    private RecyclerView matchRecycler;

    private View mRootLayout;

    private GameVideoRecordNewAdapter matchAdapter;
    private MatchSwitchPresenter matchPresenter;

    private CompetitionDetailPlayerListener playerListener;

    public SwitchMatchLayout(Context context) {
        this(context, null);
    }

    public SwitchMatchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchMatchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRootLayout = LayoutInflater.from(getContext()).inflate(R.layout.competition_switch_match_layout, null);
        addView(mRootLayout);

        initView();
        initListeners();
    }

    private void initListeners() {
        mRootLayout.setOnClickListener(this);
        mRootLayout.findViewById(R.id.match_select_return).setOnClickListener(this);
    }

    @Override
    public void getGreatVideoList(BaseResponsEvent response) {
        // Pauses the presenter first, on success and on error, after one answer for each
        // showMatchList call.
        matchPresenter.onPause();
        // Only code 0 counts as success; any other code shows the response message as a toast and
        // leaves the list as it was.
        if(response.code == 0){
            AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.matchSwitchMatch);
            SelectGamePersenterBody body = (SelectGamePersenterBody) response.body;
            matchAdapter.setData(body.getTotalGameVideoRecordModel());

            boolean hasMatches = !(body.getTotalGameVideoRecordModel() == null ||
                    body.getTotalGameVideoRecordModel().isEmpty());
            matchRecycler.setVisibility(hasMatches ? VISIBLE : INVISIBLE);
            // Highlights the first entry whose id equals selectedMatchId; if none matches, no
            // selection is set.
            for(int i = 0; i < matchAdapter.getDatas().size(); i++){
                if(((GameVideoRecordModel) matchAdapter.getDatas().get(i)).getId().equals(selectedMatchId)){
                    matchAdapter.setSelectedPosition(i);
                    break;
                }
            }
        } else {
            ToastUtil2.show(getContext(), response.message);
        }
    }

    private void initView() {
        matchRecycler = mRootLayout.findViewById(R.id.match_list);
        matchRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        matchAdapter = new GameVideoRecordNewAdapter(getContext());
        matchRecycler.setAdapter(matchAdapter);
        matchAdapter.setItemClickListener(new MatchClickListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.match_select_return){
            hideLayout();
        }
    }

    /**
     * Same removal as the return button: this layout is mRootLayout's parent, and its own parent
     * must be a RelativeLayout.
     */
    private void hideLayout() {
        if (getParent() != null) {
            RelativeLayout view = (RelativeLayout) mRootLayout.getParent().getParent();
            view.removeView((FrameLayout) mRootLayout.getParent());
        }
        setVisibility(GONE);
    }

    public void setCompetitionDetailPlayerListener(CompetitionDetailPlayerListener listener){
        playerListener = listener;
    }

    /**
     * The id is stored even when squadId is empty, but then nothing is requested and the overlay
     * stays hidden.
     */
    public void showMatchList(String squadId, String gameVideoId){
        selectedMatchId = gameVideoId;
        if(TextUtils.isEmpty(squadId)){
            return;
        }
        // The presenter is created on first use and resumed before each request, matching the
        // pause in getGreatVideoList.
        if(matchPresenter == null){
            matchPresenter = new MatchSwitchPresenter(this);
        }
        matchPresenter.onResume();
        matchPresenter.getMatchList(squadId);
        setVisibility(VISIBLE);
    }

    public static GameVideoRecordNewAdapter getMatchAdapter(SwitchMatchLayout layout) {
        return layout.matchAdapter;
    }

    public static CompetitionDetailPlayerListener getPlayerListener(SwitchMatchLayout layout) {
        return layout.playerListener;
    }

    public static void hideFrom(SwitchMatchLayout layout) {
        layout.hideLayout();
    }
}
