/*
 * Shows a list of competitions, one row per CompetitionInfo, with the name, the date range, a
 * sign-up hint and an apply-state label. onCreateViewHolder inflates the row layout, and the
 * holder's constructor wires its views through ButterKnife. onBindViewHolder lets the base adapter
 * run first, then the holder fills every view from getItem(position). Holders are reused, so each
 * bind resets every value it touches, including the state background, the visibility of the
 * sign-up line and the tap target.
 */
package com.zallenia.reee.adapter.competition;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.model.competition.CompetitionInfo;

import app.base2.BaseRecyclerAdapter;
import app.util.Navigator;
import app.util.ViewUtils;
import app.util.DateUtils;

/**
 * @class describe 比赛汇总 全部比赛
 */
public class AllCompetitionAdapter extends BaseRecyclerAdapter<AllCompetitionAdapter.AllCompetitionAdapterHolder, CompetitionInfo> {
    public AllCompetitionAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(final AllCompetitionAdapterHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindData(position);
    }

    @Override
    public AllCompetitionAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(2131493192, parent, false);
        return new AllCompetitionAdapterHolder(itemView);
    }

    public class AllCompetitionAdapterHolder extends RecyclerView.ViewHolder {

        //赛事名称
        public TextView mTvCompetitionName;
        //赛事简介
        public TextView mTvShowName;
        //赛事日期
        public TextView mTvCompetitionDate;
        //报名日日期
        public TextView mTvSignUpDate;
        //赛事报名状态
        public TextView mTvApplyState;

        public AllCompetitionAdapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void bindData(final int i) {
            CompetitionInfo item = getItem(i);
            ViewUtils.setText(mTvCompetitionName, item.getName());
            // Both ends are always shown, joined by " - ", even when the start and end day are the
            // same.
            String text = DateUtils.format(item.getStartDay(), "yyyy年MM月dd日") + " - " + DateUtils.format(item.getEndDay(), "yyyy年MM月dd日");
            ViewUtils.setText(mTvCompetitionDate, text);
            ViewUtils.setText(mTvApplyState, item.getCurrentState());

            // The item picks the drawable for its state, and the drawable is set on every bind so
            // a reused row never keeps the previous row's background.
            mTvApplyState.setBackgroundResource(item.getStateDraw());

            String signUp = item.getSignUpTipTime();
            ViewUtils.setText(mTvSignUpDate, signUp);
            // The sign-up line collapses when the hint is null or empty, and becomes visible again
            // when a later row has one.
            ViewUtils.setVisibility(mTvSignUpDate, TextUtils.isEmpty(signUp) ? View.GONE : View.VISIBLE);
            // The poster address is stored on the view rather than captured by the listener, so
            // the click handler reads whatever the latest bind stored.
            mTvShowName.setTag(item.getPoster());
            mTvShowName.setOnClickListener(v -> {
                if (v != null) {
                    String url = (String) v.getTag();
                    // A row without a poster address accepts the tap but does nothing, and the web
                    // view opens with an empty title.
                    if (!TextUtils.isEmpty(url)) {
                        Navigator.openWebView(getContext(), "", url);
                    }
                }
            });
        }
    }
}
