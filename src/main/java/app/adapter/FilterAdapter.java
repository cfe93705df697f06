/*
 * Shows a horizontal list of video filters and keeps track of which one is chosen. A caller picks
 * a filter by its internal name through selectFilter, which finds its row, records the display
 * name and passes the row to setCurrentPosition. That method redraws only the old and new rows
 * with a payload. Each bind draws the selected or unselected background from currentPosition and
 * takes the thumbnail from FilterManager at the same index, so both lists must keep the same
 * order.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.zallenia.reee.R;

import com.jaltetra.videoedit.modle.ReeeFilter;
import com.zallenia.reee.VideoEditCore.modle.FilterModel;

import app.base2.BaseRecyclerAdapter;
import app.media.video.FilterManager;

import java.util.List;

public class FilterAdapter extends BaseRecyclerAdapter<FilterAdapter.FilterViewHolder, ReeeFilter> {

    /**
     * Row 0 counts as selected at the start, matching oldPosition's start value.
     */
    private int currentPosition = 0;
    private String selectedFilterName;
    private String selectedDisplayName;
    int oldPosition = 0;

    public FilterAdapter(Context context) {
        super(context);
    }

    /**
     * Falls back to row 0 when the name is empty or not found, so some row is always selected; the
     * name is stored as given even when it matched nothing.
     */
    public void selectFilter(String filterName) {
        selectedFilterName = filterName;
        int pos = 0;
        if (!TextUtils.isEmpty(filterName)) {
            for (int i = 0; i < getDatas().size(); i++) {
                ReeeFilter item = getItem(i);
                if (item.getFilterName().equals(filterName)) {
                    pos = i;
                    break;
                }
            }
        }
        selectedDisplayName = getItem(pos).getName();
        setCurrentPosition(pos);
    }

    public String getSelectedFilterName() {
        return selectedFilterName;
    }

    public String getSelectedDisplayName() {
        return selectedDisplayName;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Does nothing if the row is already selected; otherwise redraws the previous and new rows,
     * then remembers the new row as the next previous one.
     */
    public void setCurrentPosition(int currentPosition) {
        if (this.currentPosition == currentPosition) {
            return;
        }
        this.currentPosition = currentPosition;
        notifyItemChanged(oldPosition, "changeSelect");
        notifyItemChanged(this.currentPosition, "changeSelect");
        oldPosition = this.currentPosition;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(position);
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_filter_layout, parent, false);
        return new FilterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads == null && payloads.isEmpty()) {
            return;
        }
        holder.bind(position);
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnailView;
        TextView nameView;
        View mLeftMarginView;
        View mRightMarginView;
        View backgroundView;


        public FilterViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.image_thumbnail);
            nameView = itemView.findViewById(R.id.text_name);
            mLeftMarginView = itemView.findViewById(R.id.view_margin_left);
            mRightMarginView = itemView.findViewById(R.id.view_margin_right);
            backgroundView = itemView.findViewById(R.id.view_background);
        }

        void bind(int pos) {
            ReeeFilter filter = getItem(pos);
            backgroundView.setBackgroundResource(currentPosition == pos ? R.drawable.shape_filter_item_selected : R.drawable.shape_filter_item_unselected);
            // Only the last row shows its right margin view, which adds end spacing after the
            // final item.
            mRightMarginView.setVisibility(pos == getItemCount() - 1 ? View.VISIBLE : View.GONE);
            nameView.setText(filter.getName());
            // Reads the thumbnail from FilterManager's list by row index, not from the ReeeFilter
            // in this row.
            thumbnailView.setImageBitmap(((FilterModel) FilterManager.getInstance(getContext()).getFilters().get(pos)).getCurrentTimeBitMap());
        }
    }

}
