/*
 * Adapts a list of province names to one-line rows.
 */
package com.zallenia.reee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists province names, one line each.
 */
public class ProvinceAdapter extends BaseAdapter {
    public ArrayList<String> provinceNames;
    public Context context;

    public ProvinceAdapter(ArrayList<String> provinceNames, Context context) {
        this.provinceNames = provinceNames;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return provinceNames == null ? 0 : provinceNames.size();
    }

    @Override
    public Object getItem(int position) {
        return provinceNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only the text of a recycled row is replaced.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(provinceNames.get(position));
        return convertView;
    }
}
