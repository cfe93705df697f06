/*
 * Lists filter names under thumbnail bitmaps and colors the selected filter's name. The
 * constructor takes the first bitmap and the starting selection. Later thumbnails are appended
 * with addBitmap, and rows that have no bitmap of their own show the first one. Clicks on a
 * thumbnail or a name become positions through view tags and go to the OnItemClickListener.
 * setSelectedPosition moves the highlight by redrawing the old and the new row.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> implements View.OnClickListener {

    public List<String> mDatas;
    /**
     * Bitmaps are matched to rows by index, so bitmap i belongs to filter i.
     */
    public ArrayList<Bitmap> bitmaps;
    public Context context;
    public LayoutInflater mInflater;


    public int selectedPosition = 0;
    public boolean showOriginal = false;
    public int oldPosition = 0;
    public OnItemClickListener listener;

    public FilterAdapter(Context context, List<String> datas, Bitmap bitmap, int position) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
        this.bitmaps = new ArrayList<>();
        bitmaps.add(bitmap);
        oldPosition = position;
        selectedPosition = oldPosition;
    }

    /**
     * oldPosition remembers the last highlighted row, so only that row and the new one are
     * rebound. A value of -1 on either side means no row and skips that refresh.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if (oldPosition != -1) {
            notifyItemChanged(oldPosition);
        }
        if (this.selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
        oldPosition = selectedPosition;
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView filterName;

        public FilterViewHolder(View view) {
            super(view);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_image_filter, parent, false);
        FilterViewHolder vh = new FilterViewHolder(view);

        vh.thumb = (ImageView) view.findViewById(R.id.thumb);
        vh.thumb.setOnClickListener(this);
        vh.filterName = (TextView) view.findViewById(R.id.title);
        vh.filterName.setOnClickListener(this);

        return vh;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {

        // With three filters and only one bitmap so far, rows 1 and 2 fall back to bitmap 0 until
        // more bitmaps are added.
        holder.thumb.setImageBitmap(bitmaps.get((position >= bitmaps.size()) ? 0 : position));
        holder.filterName.setText(mDatas.get(position));
        holder.filterName.setTextColor(Color.parseColor((selectedPosition == position) ? "#ee5514" : "#cccccc"));
        // Both clickable views carry their row position as a tag, which onClick reads back.
        holder.thumb.setTag(position);
        holder.filterName.setTag(position);
    }

    @Override
    public void onClick(View v) {

        int position = (int)v.getTag();

        listener.onItemClick(v,position);
    }

    public void addBitmap(Bitmap bitmap) {

        bitmaps.add(bitmap);
        // A new bitmap's index is also its row, so adding the second bitmap redraws row 1.
        notifyItemChanged(bitmaps.size()-1);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position, List<Object> payloads) {


        // A payload means only the highlight may have changed, so only the name color is
        // refreshed. Without a payload the row is bound in full.
        if (payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else {
            holder.filterName.setTextColor(Color.parseColor((selectedPosition == position) ? "#ee5514" : "#cccccc"));
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
