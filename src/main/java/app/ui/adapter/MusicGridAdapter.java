/*
 * Background-music grid adapter that lays items out four per row and pads the last row with blank,
 * unclickable cells so the grid stays full. One item can be highlighted through selectedPosition.
 * Changing it sends payload 1 to the old and new cells, and the payload-aware bind then recolours
 * only the title instead of reloading the cover. Clicks go through MusicGridClickListener, which
 * reads the listener from this adapter at click time. Cell and cover sizes are fixed from the
 * screen width when each holder is created.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.MusicItem;

import app.util.ImageLoader;
import app.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicGridAdapter extends RecyclerView.Adapter {
    public ArrayList<MusicItem> mDatas = new ArrayList<>();
    public OnObjectClickListener listener;
    /**
     * A negative value means nothing is selected. Since -100 is below zero, setSelectedPosition
     * sends no notify for it as the old position.
     */
    public int selectedPosition = -100;
    public Context mContext;

    public static OnObjectClickListener getListener(MusicGridAdapter adapter) {
        return adapter.listener;
    }

    public static Context getContext(MusicGridAdapter adapter) {
        return adapter.mContext;
    }

    public MusicGridAdapter(Context context) {
        mContext = context;
        mDatas.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bgmusic_grid, parent, false);
        return new MusicGridViewHolder(view);
    }

    // pads the count up to a full row of four
    @Override
    public int getItemCount() {
        // Example: 5 items give 5 + (4 - 1) = 8 cells, 8 items stay at 8, and 0 items give 0.
        return mDatas.size() % 4 == 0 ? mDatas.size() : (mDatas.size() + (4 - mDatas.size() % 4));
    }

    /**
     * Both the old and the new cell are refreshed, so only the new selection keeps its highlight.
     */
    public void setSelectedPosition(int position) {
        int oldPosition = this.selectedPosition;
        this.selectedPosition = position;
        if (oldPosition >= 0 && oldPosition != position) {
            notifyItemChanged(oldPosition, 1);
        }
        if (this.selectedPosition >= 0) {
            notifyItemChanged(this.selectedPosition, 1);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MusicGridViewHolder viewHolder = (MusicGridViewHolder) holder;

        // Padding cells past the data are cleared because the holder may have shown a real item
        // before.
        if (position >= mDatas.size()) {
            viewHolder.img.setImageBitmap(null);
            viewHolder.tv.setText("");
            viewHolder.itemView.setClickable(false);
            return;
        }

        MusicItem data = mDatas.get(position);

        ImageLoader.loadWithScaleType(viewHolder.img, data.getImage(), ImageView.ScaleType.FIT_XY);

        viewHolder.tv.setText(data.getTitle());
        if (position == selectedPosition) {
            viewHolder.tv.setTextColor(mContext.getResources().getColor(R.color.c17));
        } else {
            viewHolder.tv.setTextColor(mContext.getResources().getColor(R.color.c15));
        }

        viewHolder.itemView.setClickable(true);

        // A new listener is made for each bind and captures the position and item as they are at
        // bind time.
        viewHolder.itemView.setOnClickListener(new MusicGridClickListener(this, position, data));
    }

    public void setData(ArrayList<MusicItem> data) {
        // The caller's list is kept by reference, and a full rebind follows. selectedPosition is
        // not reset, so a highlight stays on the same index in the new list.
        mDatas = data;
        notifyDataSetChanged();
    }

    public void setListener(OnObjectClickListener clickListener) {
        listener = clickListener;
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List payloads) {
        // Null or empty payloads fall back to a full bind. A payload of 1 only recolours the
        // title, and any other payload changes nothing.
        if (payloads != null && payloads.size() >= 1) {
            for (Object o : payloads) {
                if (o instanceof Integer && (int) o == 1) {
                    MusicGridViewHolder viewHolder = (MusicGridViewHolder) holder;
                    if (position == selectedPosition) {
                        viewHolder.tv.setTextColor(mContext.getResources().getColor(R.color.c17));
                    } else {
                        viewHolder.tv.setTextColor(mContext.getResources().getColor(R.color.c15));
                    }
                }
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    class MusicGridViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView tv;
        public View root_lay;

        public MusicGridViewHolder(View itemView) {
            super(itemView);
            root_lay = itemView.findViewById(R.id.root);
            img = (ImageView) itemView.findViewById(R.id.bgmusic_item_grid_img);
            tv = (TextView) itemView.findViewById(R.id.bgmusic_item_grid_title);
            ViewGroup.LayoutParams params = root_lay.getLayoutParams();
            // Cell width is the screen width minus four px30 gaps, split four ways. If px30
            // resolves to 30 pixels on a 1080-pixel screen, each cell is (1080 - 120) / 4 = 240.
            params.width = (int) ((ScreenUtil.getScreenWidth(MusicGridAdapter.getContext(MusicGridAdapter.this)) - MusicGridAdapter.getContext(MusicGridAdapter.this).getResources().getDimension(R.dimen.px30) * 4) / 4);
            root_lay.requestLayout();
            ViewGroup.LayoutParams param = img.getLayoutParams();
            // The cover is a square whose side is the cell width minus px35, for example 240 - 35
            // = 205 if px35 is 35 pixels.
            param.height = (int) (params.width - MusicGridAdapter.getContext(MusicGridAdapter.this).getResources().getDimension(R.dimen.px35));
            param.width = param.height;
            img.requestLayout();
        }
    }
}
