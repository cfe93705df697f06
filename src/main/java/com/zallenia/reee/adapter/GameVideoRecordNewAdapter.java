/*
 * Lists game records with exactly one row highlighted as selected. The adapter keeps
 * selectedPosition and preSelectedPosition. setSelectedPosition updates them and notifies both the
 * new and the old row with a payload. Either bind path calls the holder's bind, which compares the
 * row position with selectedPosition to pick the background, text colors and user icon. The
 * half-court header is hidden on every row.
 */
package com.zallenia.reee.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.model.GameVideoRecordModel;

import app.base2.BaseRecyclerAdapter;
import app.util.ViewUtils;

import java.util.List;

public class GameVideoRecordNewAdapter extends BaseRecyclerAdapter<GameVideoRecordNewAdapter.GameVideoRecordHolder, GameVideoRecordModel> {

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    public int selectedPosition = 0;
    /**
     * Row highlighted last time, which must be redrawn without the highlight when the selection
     * moves.
     */
    public int preSelectedPosition = 0;

    @Override
    public void onBindViewHolder(GameVideoRecordHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // A non-empty payload, such as the one sent by setSelectedPosition, rebinds the row on
        // this path.
        if(payloads!=null && !payloads.isEmpty()) {
            holder.bind(position);
            holder.setHalfNameVisible(false);
        }
    }

    public GameVideoRecordNewAdapter(Context context) {
        super(context);
    }
    public void setSelectedPosition(int pos) {
        // Example: moving the selection from 2 to 5 notifies rows 5 and 2, then stores 5 as the
        // previous selection. Selecting the same row again notifies it twice.
        this.selectedPosition = pos;
        notifyItemChanged(selectedPosition, "changeSelectPosition");
        notifyItemChanged(preSelectedPosition, "changeSelectPosition");
        preSelectedPosition = selectedPosition;
    }
    @Override
    public void onBindViewHolder(GameVideoRecordHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(position);
        // The header is hidden on both bind paths, so no grouping is shown in this list.
        holder.setHalfNameVisible(false);
    }

    @Override
    public GameVideoRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(2131493243, parent, false);
        return new GameVideoRecordHolder(view);
    }


    public class GameVideoRecordHolder extends RecyclerView.ViewHolder {


        public TextView mTvHalfName;
        public TextView mTvSession;
        public TextView mTvHomeTeamName;
        public TextView mTvVisitingTeamName;
        public TextView mTvScore;
        public ImageView mIvUser;
        public View mContentLayout;

        public GameVideoRecordHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {

            GameVideoRecordModel item = getItem(position);
            // Background, text colors and icon all depend on this same position check, so they
            // change together when the selection moves.
            mContentLayout.setBackgroundResource(position==selectedPosition ? 2131230932:2131230931);

            ViewUtils.setText(mTvHalfName, item.getHalfCourtName());
            String session = "第".concat(String.valueOf(item.getSequence())).concat("场");
            ViewUtils.setText(mTvSession, session);
            ViewUtils.setText(mTvHomeTeamName, item.getHomeTeamName());
            ViewUtils.setText(mTvVisitingTeamName, item.getVisitTeamName());

            // For example, scores 3 and 1 are shown as 3 : 1.
            ViewUtils.setText(mTvScore, item.getHomeTeamScore() + " : " + item.getVisitTeamScore() );

            mTvHomeTeamName.setTextColor(Color.parseColor(position==selectedPosition ? "#ee5514":"#ffffff"));
            mTvVisitingTeamName.setTextColor(Color.parseColor(position==selectedPosition ? "#ee5514":"#ffffff"));
            mTvScore.setTextColor(Color.parseColor(position==selectedPosition ? "#ee5514":"#ffffff"));
            mTvSession.setTextColor(Color.parseColor(position==selectedPosition ? "#ee5514":"#ffffff"));

            // The user icon appears only on records the user entered. Its image still follows the
            // selection state.
            mIvUser.setVisibility(item.isEntry() ? View.VISIBLE : View.GONE);
            mIvUser.setImageResource(position==selectedPosition ? 2131231494:2131231495);

        }

        public void setHalfNameVisible(boolean visible) {
            // GONE removes the header's space.
            this.mTvHalfName.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }


}
