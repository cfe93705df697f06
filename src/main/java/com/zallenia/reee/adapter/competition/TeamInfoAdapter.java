/*
 * Shows a match group's standings, one team per row: name, wins, losses, win rate and points.
 * onCreateViewHolder inflates a row, and onBindViewHolder hands the position to bindItem. bindItem
 * reads the StageTeamPointInfo from getItem and writes each value as text.
 */
package com.zallenia.reee.adapter.competition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.model.competition.StageTeamPointInfo;

import app.base2.BaseRecyclerAdapter;
import app.util.ViewUtils;

/**
 * Des：比赛小组的队伍情况
 */
public class TeamInfoAdapter extends BaseRecyclerAdapter<TeamInfoAdapter.TeamInfoAdapterHolder,StageTeamPointInfo> {

    public TeamInfoAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public TeamInfoAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = mInflater.inflate(2131493304, parent, false);
        return new TeamInfoAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TeamInfoAdapterHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindItem(position);
    }

    public class TeamInfoAdapterHolder extends RecyclerView.ViewHolder {
        public TextView mTvTeamName;
        public TextView mTvVictoryCount;
        public TextView mTvDefeatCount;
        public TextView mTvSuccessRate;
        public TextView mTvScore;
        public TeamInfoAdapterHolder(View itemView) {
            super(itemView);
            //绑定ButterKnife
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(int index) {
            final StageTeamPointInfo item = getItem(index);

            //球队名称
            ViewUtils.setText(mTvTeamName,item.getTeamName());

            //赢
            ViewUtils.setText(mTvVictoryCount,String.valueOf(item.getWinNum()));

            //输
            ViewUtils.setText(mTvDefeatCount,String.valueOf(item.getLoseNum()));

            //成功率
            ViewUtils.setText(mTvSuccessRate,(item.getWinRate() != null ? (int)(item.getWinRate() * 100) : 0) + "%");

            //积分
            ViewUtils.setText(mTvScore,String.valueOf(item.getPoint()));
        }
    }
}
