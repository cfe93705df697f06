/*
 * Lists match records grouped by period. EntryRecordHolder.bindModel fills each row. After that,
 * onBindViewHolder compares the record with the one before it to decide whether the row shows the
 * time and period header. Empty records are shown as not started, with their match group name in
 * place of stats.
 */
package com.zallenia.reee.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.model.EntryRecordModel;

import app.base2.BaseRecyclerAdapter;
import app.util.ViewUtils;

public class EntryRecordAdapter extends BaseRecyclerAdapter<EntryRecordAdapter.EntryRecordHolder, EntryRecordModel> {

    public EntryRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public EntryRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(2131493236, parent, false);
        return new EntryRecordHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final EntryRecordHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        viewHolder.bindModel(getItem(position));

        // 时间和标题只在同一阶段的第一条记录上显示
        boolean showTitle = position == 0 ||
                (getItem(position).isEmpty()) ||
                (getItem(position - 1).isEmpty() || !getItem(position - 1).getPeriodId().equals(getItem(position).getPeriodId()));
        viewHolder.mTvEventTime.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        // An empty record shows the time but never the period title.
        viewHolder.mTvEventTitle.setVisibility(showTitle && !(getItem(position).isEmpty()) ? View.VISIBLE : View.GONE);
    }

    public class EntryRecordHolder extends RecyclerView.ViewHolder {
        public TextView mTvEventTime;
        public TextView mTvEventTitle;
        public TextView mTvEventState;
        public TextView mTvScore;
        public TextView mTvRebounds;
        public TextView mTvSteal;
        public TextView mTvBlocks;
        public TextView mTvThreePoints;
        public TextView mTvVideoState;
        public LinearLayout mTvVideoStateLayout;
        public ImageView mIvVideoState;
        public TextView mTvEmpty;
        public View mDetialLayout;

        public EntryRecordHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindModel(EntryRecordModel model) {
            if (model == null) return;
            ViewUtils.setText(mTvEventTime, model.getTime());
            ViewUtils.setText(mTvEventTitle, model.getPeriodName());
            // The empty check comes before success: an empty record gets grey not-started text,
            // and other records get green for success and red for failure.
            String eventState = model.isEmpty() ? "未开始" : model.isSuccess() ? "胜利" : "失败";
            int stateColor = !model.isEmpty() ? model.isSuccess() ? Color.parseColor("#ff32c42c") : Color.parseColor("#EA1515") : Color.parseColor("#999999");
            ViewUtils.setText(mTvEventState, eventState);
            mTvEventState.setTextColor(stateColor);
            ViewUtils.setText(mTvScore, "" + model.getScore());
            ViewUtils.setText(mTvRebounds, "" + model.getReb());
            ViewUtils.setText(mTvSteal, "" + model.getSteal());
            ViewUtils.setText(mTvBlocks, "" + model.getBlock());
            ViewUtils.setText(mTvThreePoints, "" + model.getThreePointShot());
            ViewUtils.setText(mTvVideoState, model.isEmpty() ? "匹配详情" : "回看");
            ViewUtils.setText(mTvEmpty, !model.isEmpty() ? "暂无数据统计" : model.getMatchGroupName());
            // The video row is clickable only when getVideoState is 1 or the record is empty, and
            // its text is white in exactly those cases.
            mTvVideoStateLayout.setEnabled((model.getVideoState() == 1) || (model.isEmpty()));
            mTvVideoState.setTextColor(Color.parseColor((model.getVideoState() == 1) || (model.isEmpty()) ? "#FFFFFF" : "#999999"));
            mIvVideoState.setImageResource(model.getVideoState() == 1 ? 2131558539 : 2131558540);
            mIvVideoState.setVisibility(model.isEmpty() ? View.GONE : View.VISIBLE);

            // The sum of the five stats decides the detail row. All zeros give 0, which is above
            // -1, so the details show. A score of -1 with the rest at 0 gives -1, so the empty
            // text shows instead.
            int allScore = model.getScore() + model.getReb() + model.getSteal() + model.getBlock() + model.getThreePointShot();
            mDetialLayout.setVisibility(allScore > -1 && !model.isEmpty() ? View.VISIBLE : View.GONE);
            // The empty text is visible exactly when the details are hidden, so an empty record
            // always shows its match group name.
            mTvEmpty.setVisibility(allScore > -1 && !model.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

}
