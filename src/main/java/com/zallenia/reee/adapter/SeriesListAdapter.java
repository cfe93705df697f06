/*
 * Adapts match series to two-line rows: the name, then the formatted creation date.
 */
package com.zallenia.reee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallenia.reee.model.MatchSeries;

import app.util.DateUtils;

import java.util.ArrayList;

/**
 * One row per match series: its name and creation date. The list is the fragment's own instance,
 * so it is refilled in place and shown with notifyDataSetChanged.
 */
public class SeriesListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<MatchSeries> seriesList;

    public SeriesListAdapter(Context context, ArrayList<MatchSeries> seriesList) {
        this.context = context;
        this.seriesList = seriesList;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return seriesList == null ? 0 : seriesList.size();
    }

    @Override
    public Object getItem(int position) {
        return seriesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused; both lines are rewritten for each position.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // A series without a create time shows an empty second line.
        MatchSeries series = seriesList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(series.name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                series.getCreateTime() == null ? "" : DateUtils.formatDate(series.getCreateTime()));
        return convertView;
    }
}
