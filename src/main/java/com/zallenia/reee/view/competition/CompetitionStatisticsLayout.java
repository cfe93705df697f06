/*
 * Shows a team technical-statistics list as an overlay inside a RelativeLayout. updateStatistics
 * passes both team scores to the adapter, shows the overlay, and hides the list when there are no
 * rows. The return button removes the overlay from its parent, hides it and calls the listener.
 */
package com.zallenia.reee.view.competition;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.adapter.TechnicalStatisticsAdapter;
import com.zallenia.reee.model.competition.StatisticsModel;
import com.zallenia.reee.view.AdapterView.ZpFrameLayout;

import app.competition.SimpleCallback;

import java.util.ArrayList;

public class CompetitionStatisticsLayout extends ZpFrameLayout implements View.OnClickListener{

    private View mRootLayout;
    private RecyclerView recyclerView;

    private TechnicalStatisticsAdapter statisticsAdapter;
    private SimpleCallback statisticsListener;

    private int hostTeamScore;
    private int visitTeamScore;

    public CompetitionStatisticsLayout(Context context) {
        this(context, null);
    }

    public CompetitionStatisticsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompetitionStatisticsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRootLayout = LayoutInflater.from(getContext()).inflate(R.layout.competition_technical_statistics_list_layout, null);
        addView(mRootLayout);

        initView();
        initListeners();
    }

    private void initListeners() {
        // The root also takes clicks so taps on the overlay are consumed, but onClick only acts on
        // the return button.
        mRootLayout.setOnClickListener(this);
        mRootLayout.findViewById(R.id.technical_return).setOnClickListener(this);
    }

    /**
     * With null or empty models the list is made INVISIBLE and the adapter keeps its previous
     * rows; the scores are still passed to the adapter.
     */
    public void updateStatistics(ArrayList<StatisticsModel> models, int hostTeamScore, int visitTeamScore){
        this.hostTeamScore = hostTeamScore;
        this.visitTeamScore = visitTeamScore;

        boolean hasData = !(models == null || models.isEmpty());
        recyclerView.setVisibility(hasData ? VISIBLE : INVISIBLE);
        statisticsAdapter.setHostTeamScore(hostTeamScore);
        statisticsAdapter.setVisitTeamScore(visitTeamScore);
        this.setVisibility(VISIBLE);
        if (hasData){
            statisticsAdapter.setData(models);
        }
    }

    private void initView() {

        recyclerView = mRootLayout.findViewById(R.id.technical_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        statisticsAdapter = new TechnicalStatisticsAdapter(getContext());
        recyclerView.setAdapter(statisticsAdapter);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.technical_return){
            if (getParent() != null) {
                // mRootLayout's parent is this layout, so this removes the overlay from its
                // RelativeLayout parent; any other parent type throws ClassCastException.
                RelativeLayout view = (RelativeLayout) mRootLayout.getParent().getParent();
                view.removeView((FrameLayout) mRootLayout.getParent());
            }
            setVisibility(GONE);

            if (statisticsListener != null) {
                statisticsListener.onSelected();
            }
        }
    }

    public void setCompetitionStatisticsLayoutListener(SimpleCallback statisticsListener) {
        this.statisticsListener = statisticsListener;
    }
}
