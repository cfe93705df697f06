/*
 * Holds the six views of one player-ranking row as public fields, among them a circular avatar
 * image; the matching binding class assigns them and later nulls them.
 */
package com.zallenia.reee.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.circleimg.CircleImageView;

public class PlayerRankingAdapter$PlayerRankingHolder extends RecyclerView.ViewHolder {

    public TextView mTvRanding;
    public CircleImageView mIvAvatars;
    public TextView mTvUserName;
    public TextView mTvPowerValue;
    public TextView mTvLocation;
    public TextView mTvDan;

    protected PlayerRankingAdapter$PlayerRankingHolder() {
        super(null);
    }
}
