/*
 * Recycler adapter for a list of match groups that shows each group's display name. The row at
 * selectedIndex is coloured orange and the rest dark grey, and a divider shows only under the last
 * row. Items, the inflater and base binding come from BaseRecyclerAdapter, whose super call runs
 * before the row is filled.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.network.competition.CompetitionTopTabBody;

import app.base2.BaseRecyclerAdapter;
import app.util.ViewUtils;

public class MatchGroupAdapter extends BaseRecyclerAdapter<MatchGroupAdapter.MatchGroupViewHolder, CompetitionTopTabBody.MatchGroupListBean> {

    public int selectedIndex;
    public MatchGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public MatchGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_order_match_group, parent, false);
        return new MatchGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MatchGroupViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewUtils.setText(MatchGroupViewHolder.getNameView(holder), getItem(position).getShowName());
        MatchGroupViewHolder.getNameView(holder).setTextColor(Color.parseColor(selectedIndex == position ? "#ee5514" : "#333333"));
        // With five groups only position 4 shows the line. The others use INVISIBLE, so they still
        // keep the line's space.
        MatchGroupViewHolder.getBottomLine(holder).setVisibility((position == getItemCount() - 1)? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Only stores the index and sends no notify, so the highlight moves only when rows are next
     * bound, for example after notifyDataSetChanged.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public static class MatchGroupViewHolder extends RecyclerView.ViewHolder {

        public TextView mTvMatchName;
        public View mBottomLine;
        public MatchGroupViewHolder(View itemView) {
            super(itemView);
            mTvMatchName = (TextView) itemView.findViewById(R.id.match_name);
            mBottomLine = itemView.findViewById(R.id.bottom_line);
        }

        /**
         * Static accessors that onBindViewHolder uses to reach the holder's views.
         */
        public static TextView getNameView(MatchGroupViewHolder holder) {
            return holder.mTvMatchName;
        }

        public static View getBottomLine(MatchGroupViewHolder holder) {
            return holder.mBottomLine;
        }
    }
}
