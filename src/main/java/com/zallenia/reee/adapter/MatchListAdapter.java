/*
 * Adapts match days to two-line rows, joining each day's group names into the second line.
 */
package com.zallenia.reee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallenia.reee.model.MatchGroup;
import com.zallenia.reee.model.MatchSuite;

import java.util.ArrayList;

/**
 * One row per match day: the date, then the names of that day's match groups. The list is the
 * fragment's own instance, so it is refilled in place and shown with notifyDataSetChanged.
 */
public class MatchListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<MatchSuite> matches;

    public MatchListAdapter(Context context, ArrayList<MatchSuite> matches) {
        this.context = context;
        this.matches = matches;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return matches == null ? 0 : matches.size();
    }

    @Override
    public Object getItem(int position) {
        return matches.get(position);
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
        MatchSuite suite = matches.get(position);
        // Names are joined with two spaces, so groups A and B show as "A  B".
        StringBuilder names = new StringBuilder();
        // A day whose group list is null gets an empty second line.
        if (suite.getMatchGroups() != null) {
            for (MatchGroup group : suite.getMatchGroups()) {
                if (names.length() > 0) {
                    names.append("  ");
                }
                names.append(group.getShowName());
            }
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(suite.getDateTime());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(names);
        return convertView;
    }
}
