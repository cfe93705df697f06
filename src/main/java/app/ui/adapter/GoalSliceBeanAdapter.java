/*
 * Shows goal slices that come from a network video list response as rows with a thumbnail, a time
 * range and a selection overlay. Selection is kept in selectedIndex and in each bean's isSelect
 * flag, which bindItemView reads to toggle add_lay. Every bind installs a
 * GoalSliceBeanClickListener for the row's position and bean, and that listener forwards clicks to
 * the listener set through setListener.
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

import app.util.DateUtils;

import com.zallenia.reee.R;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.model.network.ResponseBody.VideoListBean.GoalSliceVideoListBean;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;

public class GoalSliceBeanAdapter extends HeaderFooterAdapter<GoalSliceVideoListBean> {
	public OnGoalSliceBeanClickListener listener;
    public int selectedIndex = -1;

	public interface OnGoalSliceBeanClickListener {
		void onItemClick(View view, int position, GoalSliceVideoListBean bean);
	}

	@Override
	public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goal_slice, parent, false);
		return new GoalSliceBeanViewHolder(v);
	}
	/**
	 * Treats index as a list position: only the bean at that position is flagged as selected, and
	 * every row is rebound. An out-of-range index clears all flags.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
		for (int i = 0; i < mDatas.size(); i++) {
			GoalSliceVideoListBean bean = mDatas.get(i);
			if (i == index) {
				bean.setIsSelect(true);
			} else {
				bean.setIsSelect(false);
			}
		}
		notifyItemRangeChanged(0, mDatas.size());
	}

	/**
	 * Maps a slice index reported by a bean to its list position. The last matching position wins,
	 * and 0 is returned when there is no match.
	 */
	public int findPositionByIndex(int index) {
		int result = 0;
		for (int position = 0; position < mDatas.size(); position++) {
			GoalSliceVideoListBean bean = mDatas.get(position);

			if (bean.getIndex() == index) {
				result = position;
			}
		}
		return result;
	}

	/**
	 * The listener can be set or replaced at any time, because the click listeners read this field
	 * only when a click happens.
	 */
	public void setListener(OnGoalSliceBeanClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void bindItemView(RecyclerView.ViewHolder holder, final int position, final GoalSliceVideoListBean data) {
		GoalSliceBeanViewHolder resultHolder = (GoalSliceBeanViewHolder) holder;
		// A fresh listener per bind captures the current position and bean, and it is shared by
		// the row and its mask.
		GoalSliceBeanClickListener clickListener = new GoalSliceBeanClickListener(this, position, data);
		holder.itemView.setOnClickListener(clickListener);
		resultHolder.getMask().setOnClickListener(clickListener);
		if (data.isIsSelect()) {
			resultHolder.getAddLay().setVisibility(View.VISIBLE);
		} else {
			resultHolder.getAddLay().setVisibility(View.GONE);
		}
		// An empty image URL loads the empty-clip drawable, so a recycled row shows no stale
		// thumbnail.
		if(TextUtils.isEmpty(data.getImage())){
			Picasso.with(MyApplication.getAppContext())
					.load(R.drawable.bg_no_clip_rect_empty)
					.into(resultHolder.getImg());
		}else {
			// The placeholder shows while the remote image loads. RGB_565 halves per-pixel memory
			// compared with ARGB_8888.
			Picasso.with(MyApplication.getAppContext())
					.load(data.getImage())
					.placeholder(R.drawable.bg_no_clip_rect_empty)
					.config(Bitmap.Config.RGB_565)
					.into(resultHolder.getImg());
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
		// DateUtils.formatCreateTime formats the start and end values, which are joined with a
		// dash.
		String startText = DateUtils.formatCreateTime(data.getStartTime());
		String endText = DateUtils.formatCreateTime(data.getEndTime());
		resultHolder.getTime().setText(startText + "-" + endText);

	}

	class GoalSliceBeanViewHolder extends HeaderFooterViewHolder {
		public ImageView img;
		public TextView time;
		public View add_lay;
		public View mask;


		 public GoalSliceBeanViewHolder(View itemView) {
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
