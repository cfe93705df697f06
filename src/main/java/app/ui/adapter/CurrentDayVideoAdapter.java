/*
 * Renders one day's video entries as titled cells in a header/footer adapter. Each cell can show a
 * lock icon, a selected highlight and a best-video badge. The title's colours depend on selection
 * and on whether the entry has a video id.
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

import com.zallenia.reee.model.CurrentDayVideo;

public class CurrentDayVideoAdapter extends HeaderFooterAdapter<CurrentDayVideo> {

    public Context context;
    /**
     * -1 never equals a bound position, so no cell is highlighted until this value changes.
     */
    private int selectedPosition = -1;

    public CurrentDayVideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131493231, parent, false);
        return new CurrentDayVideoViewHolder(view);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, final int position, CurrentDayVideo data) {
        CurrentDayVideoViewHolder viewHolder = (CurrentDayVideoViewHolder) holder;

        // Entries flagged by isType show a fixed "recent" label in place of their own title.
        if (data.isType())
            viewHolder.titleText.setText("最近");
        else
            viewHolder.titleText.setText(data.getTitle());


        // Status 0 shows the lock and 1 hides it. Any other value leaves whatever visibility the
        // recycled view had.
        if (data.getStatus()==0){
            viewHolder.lock.setVisibility(View.VISIBLE);
        }else if (data.getStatus()==1){
            viewHolder.lock.setVisibility(View.GONE);
        }

        // A selected cell gets white text on a drawable background. An unselected cell gets a
        // white background, and its text colour depends on whether getVideoId is empty.
        if (position == selectedPosition) {
            viewHolder.titleText.setTextColor(Color.WHITE);
            viewHolder.titleText.setBackgroundResource(2131231702);
        } else {
            viewHolder.titleText.setBackgroundColor(Color.WHITE);

            if (TextUtils.isEmpty(data.getVideoId())){
                viewHolder.titleText.setTextColor(context.getResources().getColor(2131099690));
            }else {
                viewHolder.titleText.setTextColor(context.getResources().getColor(2131099687));
            }
        }
        // Same two-value rule as the lock: 0 hides the badge, 1 shows it, and other values leave
        // it unchanged.
        if(data.getIsGoalSliceVideo() == 0){
            viewHolder.best_videos.setVisibility(View.GONE);
        } else if(data.getIsGoalSliceVideo() == 1){
            viewHolder.best_videos.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the title, lock and badge views that bindItemView sets for each entry.
     */
    class CurrentDayVideoViewHolder extends HeaderFooterAdapter<CurrentDayVideo>.HeaderFooterViewHolder {

        private TextView titleText;
        private ImageView lock;
        private ImageView best_videos;
        public CurrentDayVideoViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(2131296694);
            lock = itemView.findViewById(2131297408);
            best_videos = itemView.findViewById(2131296446);
        }
    }
}
