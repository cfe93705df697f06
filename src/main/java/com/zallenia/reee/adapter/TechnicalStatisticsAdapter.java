/*
 * Shows one row per team in a recycler list, each with the team name, a score and a table of
 * per-player statistics. Rows come from StatisticsModel entries returned by getItem. The two
 * scores are set separately through the setters and read only at bind time, so rows already on
 * screen keep their old score until they are rebound. Each bind rebuilds the statistics table from
 * scratch, inflating one child view per player.
 */
package com.zallenia.reee.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.R;
import com.zallenia.reee.model.competition.StatisticsModel;
import com.zallenia.reee.model.competition.TechnicalStatisticsModel;

import app.base2.BaseRecyclerAdapter;
import app.util.ViewUtils;

public class TechnicalStatisticsAdapter extends BaseRecyclerAdapter<TechnicalStatisticsAdapter.TechnicalStatisticsHolder, StatisticsModel> {


    /**
     * The row at position 0 reads hostTeamScore; every other position reads visitTeamScore.
     */
    public int hostTeamScore;
    public int visitTeamScore;

    public TechnicalStatisticsAdapter(Context context) {
        super(context);
    }


    @Override
    public TechnicalStatisticsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.technical_statistic_type_layout, parent, false);
        return new TechnicalStatisticsHolder(view);
    }

    @Override
    public void onBindViewHolder(TechnicalStatisticsHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindStatistics(position);
    }

    public void setHostTeamScore(int hostTeamScore) {
        this.hostTeamScore = hostTeamScore;
    }

    public void setVisitTeamScore(int visitTeamScore) {
        this.visitTeamScore = visitTeamScore;
    }

    public class TechnicalStatisticsHolder extends RecyclerView.ViewHolder {
        public TextView mTvTeamName;
        public TextView mTvTeamScore;
        public LinearLayout mStatisticsContent;
        public View left_layout;

        public TechnicalStatisticsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindStatistics(int position) {
            StatisticsModel statisticsModel = getItem(position);
            // With no model or no statistics list the method returns before touching any view, so
            // a recycled holder keeps the name, score and rows from its previous bind.
            if (statisticsModel == null || statisticsModel.getStatisticsList() == null) {
                return;
            }
            ViewUtils.setText(mTvTeamName, statisticsModel.getTeamName());
            // Position decides which score is shown: with scores 3 and 5, the first row shows "3"
            // and the row at position 1 shows "5".
            ViewUtils.setText(mTvTeamScore, String.valueOf(position == 0 ? hostTeamScore : visitTeamScore));
            // Holders are recycled, so the player rows added by an earlier bind are removed first;
            // without this, each rebind would append another full table.
            mStatisticsContent.removeAllViews();
            for (int i = 0; i < statisticsModel.getStatisticsList().size(); i++) {
                // List entries are cast to TechnicalStatisticsModel, so any other element type
                // fails here with a ClassCastException.
                TechnicalStatisticsModel technicalStatisticsModel = (TechnicalStatisticsModel) statisticsModel.getStatisticsList().get(i);
                View statisticsView = mInflater.inflate(R.layout.technical_statistic_layout, null);
                // Only the first player view shows its title_layout, which gives the table a
                // single header above all players.
                statisticsView.findViewById(R.id.title_layout).setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                // A player whose userId equals the literal compared here gets #999999 in all seven
                // cells; every other player gets #ffffff.
                int statusColor = Color.parseColor(technicalStatisticsModel.getUserId().equals("替补") ? "#999999" : "#ffffff");
                ViewUtils.setText((TextView) statisticsView.findViewById(R.id.tv_athlete_number), technicalStatisticsModel.getNum());
                ViewUtils.setText((TextView) statisticsView.findViewById(R.id.tv_athlete_name), technicalStatisticsModel.getName());
                ViewUtils.setText((TextView) statisticsView.findViewById(R.id.tv_score), technicalStatisticsModel.getScore());
                ViewUtils.setText((TextView) statisticsView.findViewById(R.id.tv_reb_num), technicalStatisticsModel.getReb());
                ViewUtils.setText((TextView) statisticsView.findViewById(R.id.tv_action), technicalStatisticsModel.getSteal());
                ViewUtils.setText((TextView) statisticsView.findViewById(R.id.tv_cap), technicalStatisticsModel.getBlock());
                ViewUtils.setText((TextView) statisticsView.findViewById(R.id.tv_three_point_shoot), technicalStatisticsModel.getThreePointShot());
                ((TextView) statisticsView.findViewById(R.id.tv_athlete_number)).setTextColor(statusColor);
                ((TextView) statisticsView.findViewById(R.id.tv_athlete_name)).setTextColor(statusColor);
                ((TextView) statisticsView.findViewById(R.id.tv_score)).setTextColor(statusColor);
                ((TextView) statisticsView.findViewById(R.id.tv_reb_num)).setTextColor(statusColor);
                ((TextView) statisticsView.findViewById(R.id.tv_action)).setTextColor(statusColor);
                ((TextView) statisticsView.findViewById(R.id.tv_cap)).setTextColor(statusColor);
                ((TextView) statisticsView.findViewById(R.id.tv_three_point_shoot)).setTextColor(statusColor);
                mStatisticsContent.addView(statisticsView);
            }
        }
    }
}
