/*
 * Shows stadiums as RecyclerView rows with an image, a name, an introduction and an update-time
 * line. The update line's text and colour come from the last video time and from whether the
 * stadium has any video. The list and getItem come from BaseRecyclerAdapter, and each holder
 * caches its four views when it is created.
 */
package app.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.Stadium;

import app.util.ViewUtils;
import app.util.DateUtils;

import app.base2.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class StadiumAdapter extends BaseRecyclerAdapter<StadiumAdapter.StadiumViewHolder, Stadium> {

    public StadiumAdapter(Context context) {
        super(context);
    }

    @Override
    public StadiumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_stadium, parent, false);
        return new StadiumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StadiumViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        Stadium stadium = getItem(position);

        // There is no empty-URL branch here; the placeholder covers loading and the error drawable
        // covers a failed load.
        Glide.with(context)
                .load(stadium.getImage())
                .apply(new RequestOptions().dontAnimate()
                        .placeholder(R.drawable.stadium_placeholder)
                        .error(R.drawable.stadium_placeholder))
                .into(holder.img);

        ViewUtils.setText(holder.mTvHalfCourtName, stadium.getName());
        ViewUtils.setText(holder.introText, stadium.getIntroduction());

        // Set update time text view.
        String updateTimeStr = stadium.getLastVideoTime();
        if (TextUtils.isEmpty(updateTimeStr)) {
            // Turning a null or empty time into one space keeps the trim() calls below from
            // getting null, and leaves the line blank with no prefix.
            updateTimeStr = " ";
        }
        // The time counts as today only if it is non-blank and DateUtils reads it with the
        // yyyy-MM-dd pattern as today's date.
        boolean isUpdatedToday = !TextUtils.isEmpty(updateTimeStr.trim())
                && DateUtils.isToday(updateTimeStr, "yyyy-MM-dd");
        // Orange-red marks an update made today, and grey covers every other case, blank included.
        String textColorStr = isUpdatedToday ? "#EF6124" : "#999999";
        int textColor = Color.parseColor(textColorStr);
        // The 更新至 prefix is added only to a real time, so a blank time stays a single space.
        String timeText = !TextUtils.isEmpty(updateTimeStr.trim()) ? "更新至" + updateTimeStr : updateTimeStr;
        ViewUtils.setText(holder.updateTimeText, timeText);

        if (!stadium.getHasVideo()) {
            // A stadium without video always shows this text, whatever time was set above.
            ViewUtils.setText(holder.updateTimeText, "暂无视频更新");
        }
        // The colour is applied last, so it holds for both texts and still follows the today test
        // even when no video exists.
        holder.updateTimeText.setTextColor(textColor);
    }

    class StadiumViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView mTvHalfCourtName;
        public TextView introText;
        public TextView updateTimeText;

        public StadiumViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.image_half_court);
            mTvHalfCourtName = (TextView) itemView.findViewById(R.id.tv_half_court_name);
            introText = (TextView) itemView.findViewById(R.id.half_court_intro_text);
            updateTimeText = (TextView) itemView.findViewById(R.id.current_video_time_text);
        }
    }
}
