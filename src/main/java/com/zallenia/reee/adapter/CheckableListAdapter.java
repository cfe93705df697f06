/*
 * Adapts a string list to single-choice rows, with the checked marks supplied separately through
 * setCheckedStates.
 */
package com.zallenia.reee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

/**
 * Single-line option list; a row shows as checked when its entry in the checked states is 1.
 */
public class CheckableListAdapter extends BaseAdapter {
    public ArrayList<String> options;
    public Context context;
    /**
     * One entry per position; null, or shorter than the option list, leaves the missing rows
     * unchecked.
     */
    public int[] checkedStates;

    public CheckableListAdapter(ArrayList<String> options, Context context) {
        this.options = options;
        this.context = context;
    }

    /**
     * The array is kept as given; rows pick it up when they are next drawn.
     */
    public void setCheckedStates(int[] checkedStates) {
        this.checkedStates = checkedStates;
    }

    @Override
    public int getCount() {
        // A null option list shows no rows.
        return options == null ? 0 : options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused; only its text and check mark are rewritten.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
        text.setText(options.get(position));
        // With states {0, 1}, row 1 is checked, while rows 0 and 2 are not.
        text.setChecked(checkedStates != null && position < checkedStates.length && checkedStates[position] == 1);
        return convertView;
    }
}
