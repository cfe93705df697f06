/*
 * Binds each playing-time record to a row: the formatted time, the court and stadium names, and a
 * watch label, text color and icon that follow the video status.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;

import com.zallenia.reee.R;
import com.zallenia.reee.model.RecordListEntity;

import app.util.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PlayingTimeAdapter extends BaseQuickAdapter<RecordListEntity.PlayingTimeListBean, BaseViewHolder> {
    public PlayingTimeAdapter(int layoutResId, List<RecordListEntity.PlayingTimeListBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void convert(BaseViewHolder holder, RecordListEntity.PlayingTimeListBean item) {
        holder.setText(R.id.tv_playing_time, DateUtils.formatPlayingTime(item.getPlayingTime()));
        holder.setText(R.id.tv_match_name, item.getHalfCourtName());
        holder.setText(R.id.tv_match_address_name, item.getStadiumName());
        // Status 1 reads "watch video", 2 "video expired" and 3 "no video yet"; status 0 and any
        // other value keep this "recording" default.
        String tips = "正在录制";
        switch (item.getVideoStatus()) {
            case 2:
                tips = "视频已过期";
                break;
            case 1:
                tips = "观看视频";
                break;
            case 3:
                tips = "暂无视频";
                break;
        }
        holder.setText(R.id.tv_watching, tips);
        // Orange text and, on the next line, the has-video icon go with status 0 and 1 alike;
        // status 2, 3 and any other value get gray text and the no-video icon.
        holder.setTextColor(R.id.tv_watching, Color.parseColor(((item.getVideoStatus() == 0) || (item.getVideoStatus() == 1)) ? "#F46915" : "#C5C5C5"));
        holder.setImageResource(R.id.iv_watching, ((item.getVideoStatus() == 0) || (item.getVideoStatus() == 1)) ? R.mipmap.icon_has_video : R.mipmap.icon_not_video);
    }
}
