/*
 * Shows a list of strings as report rows with at most one selected row, drawn white and marked
 * selected while the others are grey. selectPosition repaints the previous row and the new one
 * with a "changeSelect" payload. Each bind reads currentPosition from the adapter, so both rows
 * repaint to match.
 */
package com.zallenia.reee.view.Detailsplay;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.base2.BaseRecyclerAdapter;
import app.util.ViewUtils;

import com.zallenia.reee.R;

import java.util.List;

public class ReportsAdapter extends BaseRecyclerAdapter<ReportsAdapter.ReportsAdapterHolder, String> {

    /**
     * -1 means no row is selected; oldPosition records which row selectPosition must repaint on
     * its next call.
     */
    public int currentPosition = -1;
    public int oldPosition = -1;

    /**
     * Example: selecting 3 after 1 repaints row 1 grey and row 3 white, then stores 3 as
     * oldPosition; passing -1 repaints only the old row and leaves nothing selected.
     */
    public void selectPosition(int position) {
        currentPosition = position;
        if (oldPosition > -1) {
            notifyItemChanged(oldPosition, "changeSelect");
        }

        if(currentPosition>=0)
            notifyItemChanged(currentPosition, "changeSelect");

        oldPosition = currentPosition;
    }

    public ReportsAdapter(Context context) {
        super(context);

    }

    // Static access to the selected position
    public static int currentPositionOf(ReportsAdapter adapter) {
        return adapter.currentPosition;
    }

    @Override
    public ReportsAdapterHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = mInflater.inflate(R.layout.view_report_item, viewGroup, false);
        return new ReportsAdapterHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ReportsAdapterHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads == null && payloads.isEmpty())
            return;
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(ReportsAdapterHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(position);
    }

    class ReportsAdapterHolder extends RecyclerView.ViewHolder {
        public TextView mTvReport;

        public ReportsAdapterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Text comes from getItem in the base adapter; both the colour and the selected state
         * depend on whether position equals currentPosition.
         */
        public void bind(int position) {
            ViewUtils.setText(mTvReport, getItem(position));
            mTvReport.setTextColor(Color.parseColor(currentPosition != position ? "#C7C7C7" : "#ffffff"));
            mTvReport.setSelected(currentPosition == position);
        }
    }
}
