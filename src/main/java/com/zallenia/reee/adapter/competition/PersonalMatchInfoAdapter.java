/*
 * Lists one player's matches, one CareerCollectMatchInfo per row, with the date and weekday, the
 * match name, the result and five stat totals. The holder type is the general
 * RecyclerView.ViewHolder because the list can also carry a header and a footer view from the base
 * adapter. onCreateViewHolder returns a header holder for view type 0, a footer holder for view
 * type 2, and otherwise a match row. onBindViewHolder fills only match rows. Taps on the details
 * label are passed to itemChildClickListener, with the row index stored in the view's tag.
 */
package com.zallenia.reee.adapter.competition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.model.competition.CareerCollectMatchInfo;

import app.base2.BaseRecyclerAdapter;
import app.util.DateUtils;
import app.util.ViewUtils;

/**
 * @class describe 个人归来赛事汇总列表
 */
public class PersonalMatchInfoAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, CareerCollectMatchInfo> {

    public PersonalMatchInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Header and footer holders are skipped, so their content is left exactly as it was
        // supplied.
        if (holder instanceof PersonalMatchInfoAdapterHolder) {
            ((PersonalMatchInfoAdapterHolder) holder).bindData(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0：头部，2：尾部
        if (mHeaderView != null && viewType == 0) {
            // A type of 0 without a header view, or 2 without a footer view, falls through and
            // gets an ordinary match row.
            return new HeaderFooterViewHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == 2) {
            return new HeaderFooterViewHolder(mFooterView);
        }
        View itemView = mInflater.inflate(2131493267, parent, false);
        return new PersonalMatchInfoAdapterHolder(itemView);
    }

    public class PersonalMatchInfoAdapterHolder extends RecyclerView.ViewHolder {

        //日期
        public TextView mTvMatchData;
        //赛事名称
        public TextView mTvMatchName;
        //赛事结果
        public TextView mTvMarchState;
        //赛事状态icon tag
        public ImageView mIvMarchState;
        //得分
        public TextView mTvScore;
        //篮板
        public TextView mTvBackboard;
        //助攻
        public TextView mTvAssists;
        //盖帽
        public TextView mTvBlocks;
        //抢断
        public TextView mTvSteals;
        //赛事详情
        public TextView mTvApplyState;

        public PersonalMatchInfoAdapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void bindData(int i) {

            CareerCollectMatchInfo item = getItem(i);
            //格式：yyyy年MM月dd日（周X）
            String time = DateUtils.format(item.getMatchTime(), "yyyy年MM月dd日");
            // The same time is formatted a second time in dash-separated form so the year, month
            // and day can be split out as integers for getWeekday.
            String start = DateUtils.format(item.getMatchTime(), "yyyy-MM-dd");
            String week = DateUtils.getWeekday(Integer.valueOf(start.split("-")[0]), Integer.valueOf(start.split("-")[1]), Integer.valueOf(start.split("-")[2]));
            // The weekday is appended inside full-width brackets after 周, in the form given by the
            // comment above.
            time = time + "（周" + week + "）";
            ViewUtils.setText(mTvMatchData, time);
            ViewUtils.setText(mTvMatchName, item.getStageName());
            ViewUtils.setText(mTvMarchState, item.getVictoryStr());
            // Only the exact value "VICTORY" shows the first icon. Any other value, including
            // null, shows the second.
            mIvMarchState.setImageResource("VICTORY".equals(item.getVictory()) ? 2131558538 : 2131558431);
            // Each null total is shown as 0.
            int score = item.getTotalScore() == null ? 0 : item.getTotalScore();
            ViewUtils.setText(mTvScore, String.valueOf(score));
            int backboard = item.getTotalRebound() == null ? 0 : item.getTotalRebound();
            ViewUtils.setText(mTvBackboard, String.valueOf(backboard));
            int assists = item.getTotalAssist() == null ? 0 : item.getTotalAssist();
            ViewUtils.setText(mTvAssists, String.valueOf(assists));
            int blocks = item.getTotalBlock() == null ? 0 : item.getTotalBlock();
            ViewUtils.setText(mTvBlocks, String.valueOf(blocks));
            int steals = item.getTotalSteal() == null ? 0 : item.getTotalSteal();
            ViewUtils.setText(mTvSteals, String.valueOf(steals));
            // The row index travels on the view, because only the view is passed to the listener.
            mTvApplyState.setTag(i);
            mTvApplyState.setOnClickListener(v -> {
                // Unlike the match list, every row forwards the tap here, as long as a listener is
                // set.
                if (itemChildClickListener != null){
                    itemChildClickListener.onItemChildViewOnClick(v);
                }
            });
        }
    }
}
