/*
 * Shows goal video slices as rows with a thumbnail, a start-to-end time range and a selection
 * overlay. Selection is stored both in selectedIndex and in each GoalSliceVideo's isSelect flag,
 * and bindItemView reads that flag to show or hide the add_lay overlay. Each bind installs a
 * GoalSliceClickListener holding the row's position and item, and that listener passes clicks on
 * to the adapter's listener field.
 */
package app.ui.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.model.GoalSliceVideo;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GoalSliceAdapter extends HeaderFooterAdapter<GoalSliceVideo> {
	public OnGoalSliceClickListener listener;
    public int selectedIndex = -1;

	public interface OnGoalSliceClickListener {
		void onItemClick(View view, int position, GoalSliceVideo video);
	}

	@Override
	public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goal_slice, parent, false);
		return new GoalSliceViewHolder(v);
	}

	/**
	 * index here is a list position. The item at that position gets isSelect true, every other
	 * item gets false, and all rows are rebound. An index outside the list clears every flag.
	 */
	public void setSelectedIndex(int index){
        this.selectedIndex = index;
        for (int i = 0; i<mDatas.size();i++){
            GoalSliceVideo video = mDatas.get(i);
            if (i == index){
                video.isSelect = true;
            }else{
                video.isSelect = false;
            }
        }
        notifyItemRangeChanged(0, mDatas.size());
    }

    /**
     * Finds the list position whose item reports the given slice index. The scan runs to the end,
     * so the last match wins, and 0 is returned when nothing matches.
     */
    public int findPositionByIndex(int index){
        int result = 0;
        for (int position =0; position < mDatas.size(); position++){
            GoalSliceVideo video = mDatas.get(position);

            if (video.getIndex() == index){
                result = position;
            }
        }
        return result;
    }

	@Override
	public void bindItemView(RecyclerView.ViewHolder holder, final int position, final GoalSliceVideo data) {
		GoalSliceViewHolder resultHolder = (GoalSliceViewHolder) holder;
		// The whole row and the mask view share one listener built for this bind, so a click
		// reports the position and item of the latest bind.
		GoalSliceClickListener clickListener = new GoalSliceClickListener(this, position, data);
		resultHolder.itemView.setOnClickListener(clickListener);
		resultHolder.getMask().setOnClickListener(clickListener);
		if (data.isSelect) {
			resultHolder.getAddLay().setVisibility(View.VISIBLE);
		} else {
			resultHolder.getAddLay().setVisibility(View.GONE);
		}
		// Without an image URL, the empty-clip drawable is loaded directly so the row does not
		// keep a thumbnail from a recycled bind.
		if(TextUtils.isEmpty(data.getImage())){
			Picasso.with(MyApplication.getAppContext())
					.load(R.drawable.bg_no_clip_rect_empty)
					.into(resultHolder.getImg());
		}else {
			// RGB_565 uses half the memory per pixel of ARGB_8888 but drops transparency.
			Picasso.with(MyApplication.getAppContext())
					.load(data.getImage())
					.placeholder(R.drawable.bg_no_clip_rect_empty)
					.config(Bitmap.Config.RGB_565)
					.into(resultHolder.getImg());
		}
		// Start and end are read as milliseconds since the epoch and printed as hours, minutes and
		// seconds in the device's time zone, joined by a dash.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
		Date start = new Date(data.getStartTime());
		Date end = new Date((data.getEndTime()));
		String startText = simpleDateFormat.format(start);
		String endText = simpleDateFormat.format(end);
		resultHolder.getTime().setText(startText + "-" + endText);

	}


	class GoalSliceViewHolder extends HeaderFooterViewHolder {
		public ImageView img;
		public TextView time;
		public View add_lay;
		public View mask;

		 public GoalSliceViewHolder(View itemView) {
			super(itemView);
			img = (ImageView) itemView.findViewById(R.id.img);
			time = (TextView) itemView.findViewById(R.id.time);
			add_lay = (View) itemView.findViewById(R.id.add_lay);
			mask = (View) itemView.findViewById(R.id.mask);
		}

		 public View getMask() {
			return mask;
		}
		public View getAddLay() {
			return add_lay;
		}
		 public ImageView getImg() {
			return img;
		}
		 public TextView getTime() {
			return time;
		}
	}

}
