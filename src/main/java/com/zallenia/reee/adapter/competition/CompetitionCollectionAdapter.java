/*
 * Shows the matches of one collection as a selectable list and keeps one row marked as selected.
 * The index of the selected row lives in currentPosition, and the index before the last change
 * lives in oldPosition. setCurrentPosition changes the selection and asks RecyclerView to redraw
 * only the old and the new row. Both onBindViewHolder overloads end in bindData, which sets the
 * selected state and fills the row from scratch.
 */
package com.zallenia.reee.adapter.competition;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.model.competition.MatchInfoNew;

import app.base2.BaseRecyclerAdapter;
import app.util.DateUtils;
import app.util.ViewUtils;

import java.util.List;

public class CompetitionCollectionAdapter extends BaseRecyclerAdapter<CompetitionCollectionAdapter.CompetitionCollectionAdapterHolder, MatchInfoNew> {

    //当前选中项
    public int currentPosition = 0;
    //记录上次选中项
    public int oldPosition = -1;

    public CompetitionCollectionAdapter(Context context) {
        super(context);
    }

    public void setCurrentPosition(int currentPosition) {
        // Selecting the row that is already selected triggers no redraw.
        if (currentPosition == this.currentPosition) return;
        oldPosition = this.currentPosition;
        this.currentPosition = currentPosition;
        if (oldPosition > -1) {
            // For example, moving from 0 to 3 sets oldPosition to 0 and redraws rows 0 and 3, so
            // row 0 loses its selected look. The non-null payload makes RecyclerView use the
            // payload overload below.
            notifyItemChanged(oldPosition, "");
        }
        notifyItemChanged(currentPosition, "");
    }

    @Override
    public void onBindViewHolder(final CompetitionCollectionAdapterHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindData(position);
    }


    @Override
    public CompetitionCollectionAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(2131493225, parent, false);
        return new CompetitionCollectionAdapterHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CompetitionCollectionAdapterHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // The payload is ignored and the whole row is rebound, which also refreshes its selected
        // state.
        holder.bindData(position);
    }

    public class CompetitionCollectionAdapterHolder extends RecyclerView.ViewHolder {

        //选中view
        public View mItemLayout;
        //场次时间
        public TextView mTvMatchTime;
        //场次
        public TextView mTvSession;
        //主场名称
        public TextView mTvHomeTeamName;
        //主场得分
        public TextView mTvHomeTeamScore;
        //客场名称
        public TextView mTvVisitingTeamName;
        //客场得分
        public TextView mTvVisitionTeamScore;

        public CompetitionCollectionAdapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void bindData(final int i) {

            MatchInfoNew item = getItem(i);
            // Holders are reused, so selection is set on every bind, not only when a row becomes
            // selected.
            mItemLayout.setSelected(i == currentPosition);

            ViewUtils.setText(mTvMatchTime, DateUtils.format(item.getMatchTime(), "H:mm"));
            // A sequence of 2 is shown as 第2场.
            ViewUtils.setText(mTvSession, "第" + item.getSequence() + "场");
            ViewUtils.setText(mTvHomeTeamName, item.getHomeTeamName());
            ViewUtils.setText(mTvHomeTeamScore, String.valueOf(item.getHomeTeamScore()));
            // The higher score is white and the other grey. A tie makes both grey.
            mTvHomeTeamScore.setTextColor(Color.parseColor(item.getHomeTeamScore() > item.getVisitTeamScore() ? "#ffffff" : "#666666"));
            ViewUtils.setText(mTvVisitingTeamName, item.getVisitTeamName());
            ViewUtils.setText(mTvVisitionTeamScore, String.valueOf(item.getVisitTeamScore()));
            mTvVisitionTeamScore.setTextColor(Color.parseColor(item.getVisitTeamScore() > item.getHomeTeamScore() ? "#ffffff" : "#666666"));
        }
    }
}
