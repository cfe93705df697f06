/*
 * Drives a side menu of string entries in which exactly one index counts as selected.
 * setCurrentPosition moves the selection and refreshes only the old and new rows. Both bind paths
 * call bindItem, which shows the text before the first "/" and colours the row by comparing its
 * index with currentPosition.
 */
package com.zallenia.reee.adapter.competition;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.base2.BaseRecyclerAdapter;

import java.util.List;

/**
 * Des：排行榜左边菜单适配器
 */
public class RankingLeftMenuAdapter extends BaseRecyclerAdapter<RankingLeftMenuAdapter.RankingLeftMenuAdapterHolder, String> {

    public int currentPosition = 0;
    /**
     * Previous selection, kept so its row can be redrawn in the unselected colours.
     */
    public int oldPosition = 0;

    public static int getCurrentPositionOf(RankingLeftMenuAdapter adapter) {
        return adapter.currentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
    public void setCurrentPosition(int currentPosition) {
        // Moving from 0 to 3 notifies rows 0 and 3; choosing the current index returns early with
        // no refresh.
        if (this.currentPosition == currentPosition) return;
        oldPosition = this.currentPosition;
        this.currentPosition = currentPosition;
        // The payload routes the refresh to the payload overload of onBindViewHolder. A non-empty
        // payload also lets the default item animator reuse the same holder instead of
        // cross-fading.
        notifyItemChanged(oldPosition,"changeSelectPosition");
        notifyItemChanged(this.currentPosition,"changeSelectPosition");
    }

    public RankingLeftMenuAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RankingLeftMenuAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(2131493277, parent, false);
        return new RankingLeftMenuAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RankingLeftMenuAdapterHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindItem(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RankingLeftMenuAdapterHolder holder, int position, @NonNull List<Object> payloads) {
        // The payload is not inspected: the row is rebound in full, just as in the plain overload.
        super.onBindViewHolder(holder, position, payloads);
        holder.bindItem(position);
    }

    public class RankingLeftMenuAdapterHolder extends RecyclerView.ViewHolder{
        //标题
        public TextView mTvMenuName;

        public RankingLeftMenuAdapterHolder(View itemView) {
            super(itemView);
            //绑定ButterKnife
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(int index) {
            final String item = getItem(index);

            // 名字
            mTvMenuName.setText(item.split("/")[0]);

            // The first colour of each pair marks the selected row. Text and background are both
            // set on every bind, so a recycled row drops any old highlight.
            mTvMenuName.setTextColor(Color.parseColor(getCurrentPositionOf(RankingLeftMenuAdapter.this) == index ? "#F16815" : "#999999"));
            itemView.setBackgroundColor(Color.parseColor(getCurrentPositionOf(RankingLeftMenuAdapter.this) == index ? "#262626" : "#171717"));
        }

    }
}
