/*
 * Lists a user's play records, one RecordEntity.PlayingTimeListBean per row, with the venue, the
 * court, the date, the time range and the recording state. onCreateViewHolder inflates the row,
 * and bindData fills it from getItem(position) on every bind. The holder turns the record's
 * numeric video status into a fixed label.
 */
package com.zallenia.reee.adapter.dorroLix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.model.RecordEntity;

import app.base2.BaseRecyclerAdapter;
import app.util.DateUtils;
import app.util.ViewUtils;

/**
 * @class describe 游玩记录
 */

public class PlayRecordsAdapter extends BaseRecyclerAdapter<PlayRecordsAdapter.HalfCountHolder, RecordEntity.PlayingTimeListBean> {
    public PlayRecordsAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(final HalfCountHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindData(position);
    }

    @Override
    public HalfCountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(2131493269, parent, false);
        return new HalfCountHolder(itemView);
    }

    class HalfCountHolder extends RecyclerView.ViewHolder {

        //预约体育馆名称
        public TextView mTvStadiumName;
        //约场地名称
        public TextView mTvHalfCourtName;
        //预约时间段
        public TextView mTvTimeRange;
        //预约日期
        public TextView mTvDate;
        //记录状态
        public TextView mTvRecordState;

        public HalfCountHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void bindData(int position) {

            RecordEntity.PlayingTimeListBean item = getItem(position);
            ViewUtils.setText(mTvStadiumName, item.getStadiumName());
            ViewUtils.setText(mTvHalfCourtName, item.getHalfCourtName());
            String startDate = DateUtils.format(item.getPlayingTime(), "yyyy-MM-dd HH:mm");
            String endDate = DateUtils.format(item.getPlayingEndTime(), "yyyy-MM-dd HH:mm");
            // Both times use the pattern "yyyy-MM-dd HH:mm", so splitting on the space gives the
            // date first and the clock time second.
            String dateStr = startDate.split(" ")[0];
            // A start time of 09:00 and an end time of 10:30 give "09:00-10:30". Only the start
            // time supplies the date, so an end on a later day is not shown.
            String timeStr = startDate.split(" ")[1] + "-" + endDate.split(" ")[1];
            ViewUtils.setText(mTvTimeRange, timeStr);
            ViewUtils.setText(mTvDate, dateStr);
            //录制状态   0.正在录制 1.观看视频 2.视频已过期 3.暂无视频
            int status = item.getVideoStatus();
            // A status outside 0 to 3 matches no case and keeps this initial label.
            String statusStr = "正在录制";
            switch (status) {
                case 0:
                    statusStr = "正在录制";
                    break;
                case 1:
                    statusStr = "观看视频";
                    break;
                case 2:
                    statusStr = "视频已过期";
                    break;
                case 3:
                    statusStr = "暂无视频";
                    break;
            }

            ViewUtils.setText(mTvRecordState, statusStr);
        }
    }


}
