/*
 * Lists competitions to choose from, one TextView per row. onCreateViewHolder inflates a row, and
 * the holder binds its view through ButterKnife. onBindViewHolder passes the position to bindItem,
 * which shows the item's display name. This adapter sets no click handling.
 */
package com.zallenia.reee.adapter.competition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.model.competition.CompetitionInfo;

import app.base2.BaseRecyclerAdapter;
import app.util.ViewUtils;

/**
 * Des：选择赛事
 */
public class SelectMatchAdapter extends BaseRecyclerAdapter<SelectMatchAdapter.SelectMatchAdapterHolder, CompetitionInfo> {

    public SelectMatchAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public SelectMatchAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View view = mInflater.inflate(2131493294, parent, false);
        return new SelectMatchAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectMatchAdapterHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindItem(position);
    }

    public class SelectMatchAdapterHolder extends RecyclerView.ViewHolder{
        public TextView mTvStageName;
        public SelectMatchAdapterHolder(View itemView) {
            super(itemView);
            //绑定ButterKnife
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(int index) {
            // The display name is the only field of CompetitionInfo this row shows.
            final CompetitionInfo item = getItem(index);
            ViewUtils.setText(mTvStageName,item.getDisplayName());
        }
    }
}
