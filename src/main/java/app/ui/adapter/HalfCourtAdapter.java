/*
 * Lists video entries grouped by consecutive equal cgCode values, each with a cover image loaded
 * by Glide. The group name appears on the first entry of a group, dividers mark group ends and the
 * last row, and one entry is highlighted. Selection changes notify the old and new rows with a
 * payload so only they rebind.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.updatesdk.R;
import com.zallenia.reee.model.network.ResponseBody;

import app.base2.BaseRecyclerAdapter;

import java.util.List;

public class HalfCourtAdapter extends BaseRecyclerAdapter<HalfCourtAdapter.HalfCourtViewHolder, ResponseBody.VideoListBean> {

    /**
     * Highlighted row, compared against each position in bind.
     */
    private int selectedPosition = 0;
    /**
     * Previous selection, kept so its row can be redrawn without the highlight.
     */
    private int lastSelectedPosition = 0;

    public HalfCourtAdapter(Context context) {
        super(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        // Both rows are notified before lastSelectedPosition moves on; swapping the order would
        // leave the old row highlighted.
        this.selectedPosition = position;
        notifyItemChanged(position, "changeSelectPosition");
        notifyItemChanged(lastSelectedPosition, "changeSelectPosition");
        lastSelectedPosition = position;
    }

    @Override
    public HalfCourtViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = mInflater.inflate(2131493296, parent, false);
        return new HalfCourtViewHolder(root);
    }

    @Override
    public void onBindViewHolder(HalfCourtViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(HalfCourtViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Selection payloads rebind here. Without a payload, only the superclass call runs.
        if (payloads != null && !payloads.isEmpty()) {
            holder.bind(position);
        }
    }

    class HalfCourtViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shown at each group end and on the last row; groupEndDivider appears only at group ends.
         */
        View divider;
        View groupEndDivider;
        private TextView mTvHalfCourtName;
        private TextView displayNameText;
        private ImageView coverImage;
        RelativeLayout mContentLayout;

        HalfCourtViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(2131296476);
            groupEndDivider = itemView.findViewById(2131296972);
            mTvHalfCourtName = (TextView) itemView.findViewById(2131298422);
            displayNameText = (TextView) itemView.findViewById(2131298292);
            coverImage = (ImageView) itemView.findViewById(2131297131);
            mContentLayout = (RelativeLayout) itemView.findViewById(R.id.content_layout);
        }

        public void bind(int position) {
            displayNameText.setText(getItem(position).getDisplayName());
            // Only the display-name background reflects the selection.
            displayNameText.setBackgroundResource(selectedPosition == position ? 2131230989
                    : 2131230988);
            mTvHalfCourtName.setText(getItem(position).getCurrentHalfCourtName());
            updateDividers(position);
            // Center-cropped, and the same drawable serves as placeholder and error image, so a
            // missing image looks like a loading one.
            Glide.with(context)
                    .load(getItem(position).getImage())
                    .apply(new RequestOptions().centerCrop().placeholder(2131231091).error(2131231091))
                    .into(coverImage);
        }

        private void updateDividers(int position) {
            // True for row 0 or when cgCode differs from the previous row. Example: with codes
            // [A,A,B], rows 0 and 2 show the group name.
            boolean newGroup = position == 0
                    || (position > 0 && !getItem(position).getCgCode()
                    .equals(getItem(position - 1).getCgCode()));
            mTvHalfCourtName.setVisibility(newGroup ? View.VISIBLE : View.GONE);
            // True when the next row has a different cgCode, so the last row is never a group end.
            // With [A,A,B], only row 1 qualifies.
            boolean groupEnd = position < getDatas().size() - 1
                    && !getItem(position).getCgCode().equals(getItem(position + 1).getCgCode());
            groupEndDivider.setVisibility(groupEnd ? View.VISIBLE : View.GONE);
            // With [A,A,B] this shows on rows 1 and 2, while groupEndDivider shows only on row 1.
            divider.setVisibility(groupEnd || position == getDatas().size() - 1 ? View.VISIBLE : View.GONE);
        }

    }

    
}
