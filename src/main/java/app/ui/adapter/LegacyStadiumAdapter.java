/*
 * Binds stadiums into a list with a cover image, a name and a last-video-update line. The update
 * line is colored orange when the date is today and grey otherwise. When the stadium has no video,
 * the line is replaced by a fixed message, but it keeps the color computed from the date.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.Stadium;

import app.util.DateUtils;
import app.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

//球馆列表适配器
@Deprecated
public class LegacyStadiumAdapter extends HeaderFooterAdapter<Stadium> {
    /**
     * Supplied by the constructor and used both to inflate rows and as the image-loading context.
     */
    public Context context;

    public LegacyStadiumAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_stadium_list, parent, false);
        return new LegacyStadiumAdapter.LegacyStadiumViewHolder(view);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int position, Stadium t) {
        LegacyStadiumAdapter.LegacyStadiumViewHolder vh = ((LegacyStadiumAdapter.LegacyStadiumViewHolder) holder);
        // Loads the stadium image with the default picture as both placeholder and error image,
        // with no fade-in.
        Glide.with(context)
                .load(t.getImage())
                .apply(new RequestOptions().dontAnimate()
                        .placeholder(R.drawable.img_video_default)
                        .error(R.drawable.img_video_default))
                .into(vh.getImage());

        vh.getName().setText(t.getName());
        //最后更新视频时间
        String lastUpdateTime = t.getLastVideoTime();
        if (TextUtils.isEmpty(lastUpdateTime)) {
            // A null or empty time becomes a single space, so the `trim()` calls below are safe
            // and the line shows blank.
            lastUpdateTime = " ";
        }
        boolean isUpdateToday = true;
        // Counts as today only when the trimmed string is non-blank and matches today's date in
        // "yyyy-MM-dd" form.
        if (!TextUtils.isEmpty(lastUpdateTime.trim()) && DateUtils.isToday(lastUpdateTime, "yyyy-MM-dd")) {
            isUpdateToday = true;
        } else {
            isUpdateToday = false;
        }


        int redColor = Color.parseColor(isUpdateToday ? "#EF6124" : "#999999");
        // Non-blank dates are prefixed with the update label. The blank placeholder is shown
        // as-is.
        ViewUtils.setText(vh.getUpdateTimeView(), !TextUtils.isEmpty(lastUpdateTime.trim()) ? "更新至" + lastUpdateTime : lastUpdateTime);
        // With no video, this message overwrites the date text. The color set afterwards is still
        // based on the date.
        if (!t.getHasVideo()) {
            ViewUtils.setText(vh.getUpdateTimeView(), "暂无视频更新");
        }

        vh.getUpdateTimeView().setTextColor(redColor);
    }

    /**
     * Holds the image, name and update-time views of one row.
     */
    class LegacyStadiumViewHolder extends HeaderFooterAdapter<Stadium>.HeaderFooterViewHolder {
        public ImageView img;
        public TextView name;
        public TextView updateTimeView;

        public LegacyStadiumViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.iv_head);
            name = view.findViewById(R.id.name);
            updateTimeView = view.findViewById(R.id.last_update_time);
        }

        public ImageView getImage() {
            return img;
        }

        public TextView getName() {
            return name;
        }

        public TextView getUpdateTimeView() {
            return updateTimeView;
        }
    }
}
