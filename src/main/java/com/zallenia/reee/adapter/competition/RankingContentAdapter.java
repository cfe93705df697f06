/*
 * Fills a ranking list row by row with a 1-based rank, the user's avatar, name and formatted
 * score. The score format depends on statType, which the owner sets through setStatType and the
 * holder reads through the static getStatTypeOf. statType must be non-null before any row binds,
 * because bindItem calls contains on it.
 */
package com.zallenia.reee.adapter.competition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallenia.reee.model.competition.CompetitionRankInfo;
import com.zallenia.reee.view.RoundImageView;

import app.base2.BaseRecyclerAdapter;
import app.util.ViewUtils;

/**
 * Des：排行榜榜单适配器
 */
public class RankingContentAdapter extends BaseRecyclerAdapter<RankingContentAdapter.RankingContentAdapterHolder, CompetitionRankInfo> {

    /**
     * Label of the ranked statistic; its wording alone picks the number format in bindItem.
     */
    public String statType = null;

    public RankingContentAdapter(Context context) {
        super(context);
    }

    public static Context getAdapterContext(RankingContentAdapter adapter) {
        return adapter.context;
    }

    public static String getStatTypeOf(RankingContentAdapter adapter) {
        return adapter.statType;
    }

    public void setStatType(String statType) {
        this.statType = statType;
    }

    @NonNull
    @Override
    public RankingContentAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(2131493276, parent, false);
        return new RankingContentAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RankingContentAdapterHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindItem(position);
    }

    public class RankingContentAdapterHolder extends RecyclerView.ViewHolder{

        public TextView mTvPosition;
        public RoundImageView mIvUserAvatar;
        public TextView mTvUserName;
        public TextView mTvRankingValue;

        public RankingContentAdapterHolder(View itemView) {
            super(itemView);
            //绑定ButterKnife
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(int index) {
            final CompetitionRankInfo item = getItem(index);

            //名次
            mTvPosition.setText(String.valueOf(index+1));

            //头像
            Glide.with(getAdapterContext(RankingContentAdapter.this)).load(item.getAvatar()).apply(new RequestOptions().dontAnimate().centerCrop().placeholder(2131231861).error(2131231861)).into(mIvUserAvatar);

            //名字
            ViewUtils.setText(mTvUserName,item.getName());

            // Labels containing "场均" show one decimal, e.g. 12.34 as "12.3". Labels containing
            // "命中率" show a whole number with a percent sign, e.g. 45.6 as "46%", without scaling
            // by 100. Any other label shows a rounded whole number, e.g. 12.6 as "13". A label
            // with both words takes the "场均" branch.
            boolean isGoal = !getStatTypeOf(RankingContentAdapter.this).contains("场均") && !getStatTypeOf(RankingContentAdapter.this).contains("命中率");
            String mGoal = String.format("%1.0f", item.getScore());
            if (!isGoal){
                if (getStatTypeOf(RankingContentAdapter.this).contains("场均")) {
                    mGoal = String.format("%.1f", item.getScore());
                }else {
                    mGoal = String.format("%1.0f%%", item.getScore());
                }
            }
            ViewUtils.setText(mTvRankingValue,mGoal);
        }

    }
}
