/*
 * Shows a list of calendar days and highlights one selected day. Each day string is read as six
 * digits: characters 0-2 are a year in the 2000s, 2-4 the month and 4-6 the day. A row shows
 * "MM.dd" and a weekday label. A selection change notifies the old and the new row with a payload,
 * so only those two rows rebind.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.updatesdk.R;
import com.zallenia.reee.model.CalendarModle;

import app.base2.BaseRecyclerAdapter;
import app.util.DateUtils;

import java.util.List;

public class CalendarAdapter extends BaseRecyclerAdapter<CalendarAdapter.CalendarViewHolder, CalendarModle> {

    /**
     * Index of the highlighted row. bind compares each position against it.
     */
    private int selectedPosition = 0;
    /**
     * Previous selection, kept so that its row can be redrawn without the highlight.
     */
    private int lastSelectedPosition = 0;

    public CalendarAdapter(Context context) {
        super(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Both rows are notified before lastSelectedPosition is overwritten. Doing it in the other
        // order would lose the old row and leave it highlighted. Selecting the same row again
        // notifies it twice, which is harmless.
        notifyItemChanged(position, "changeSelectPosition");
        notifyItemChanged(lastSelectedPosition, "changeSelectPosition");
        lastSelectedPosition = position;
    }

    /**
     * Scans for the first item whose day equals dayStr, and falls back to row 0 when nothing
     * matches. Example: with days ["240301","240302"], "240302" selects 1 and "240401" selects 0.
     */
    public void selectByDay(String dayStr) {
        int selectedPostion = 0;
        for (int i = 0; i < getItemCount(); i++) {
            CalendarModle calendar = getItem(i);
            if (calendar.getDay().equals(dayStr)) {
                selectedPostion = i;
                break;
            }
        }
        setSelectedPosition(selectedPostion);
    }

    @Override
    public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = mInflater.inflate(2131493297, parent, false);
        return new CalendarViewHolder(root);
    }

    @Override
    public void onBindViewHolder(CalendarViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(CalendarViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Selection updates arrive with the payload string, and those rows rebind here. Without a
        // payload, this override only runs the superclass call.
        if (payloads != null && !payloads.isEmpty()) {
            holder.bind(position);
        }
    }

    class CalendarViewHolder extends RecyclerView.ViewHolder {
        View divider;
        private TextView mTvDate;
        private TextView weekdayText;
        LinearLayout mContentLayout;

        CalendarViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(2131296476);
            mTvDate = (TextView) itemView.findViewById(2131298372);
            weekdayText = (TextView) itemView.findViewById(2131298705);
            mContentLayout = (LinearLayout) itemView.findViewById(R.id.content_layout);
        }

        public void bind(int position) {
            // The divider is shown only under the last row of the data list.
            divider.setVisibility(position == getDatas().size() - 1 ? View.VISIBLE : View.GONE);
            // For the day "240315" this shows "03.15".
            mTvDate.setText(getItem(position).getDay().substring(2, 4) + "."
                    + getItem(position).getDay().substring(4, 6));
            // The year is built by prefixing "20", so "24" becomes 2024. The month and day come
            // from the same slices as above. A day string shorter than six characters or with
            // non-digits throws here.
            String week = DateUtils.getWeekday(Integer.parseInt("20"+getItem(position).getDay().substring(0, 2)),
                    Integer.parseInt(getItem(position).getDay().substring(2, 4)),Integer.parseInt(getItem(position).getDay().substring(4, 6)));
            weekdayText.setText("周"+week);
            // The background drawable depends only on whether this row is the selected one.
            mContentLayout.setBackgroundResource(selectedPosition == position ? 2131230991
                    : 2131230990);
        }
    }
}
