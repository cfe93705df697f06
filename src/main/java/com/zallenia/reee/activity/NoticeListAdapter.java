/*
 * Feeds NoticeListActivity's notices field to a ListView, one platform multiple-choice row per
 * notice, whose text is the message of the notice's parameter. Every call reads the field again,
 * so a reloaded list shows after the next data change.
 */
package com.zallenia.reee.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallenia.reee.model.Notice;

/**
 * Rows of NoticeListActivity: the message of each notice. It reads the activity's notices on every
 * call, because the loader replaces that list.
 */
public class NoticeListAdapter extends BaseAdapter {

    private final NoticeListActivity activity;

    public NoticeListAdapter(NoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list can be shown before any notices arrive.
        return activity.notices == null ? 0 : activity.notices.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not follow a notice across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform row's root is a checkable TextView, which the cast below relies on;
            // recycled rows are reused as they are.
            convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        Notice notice = activity.notices.get(position);
        ((TextView) convertView).setText(notice.getParameter() == null ? "" : notice.getParameter().getMessage());
        return convertView;
    }
}
