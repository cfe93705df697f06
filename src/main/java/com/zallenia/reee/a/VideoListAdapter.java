/*
 * Shows each handpick as a numbered row and highlights the row whose id matches selectedId;
 * setSelectedId moves the highlight by redrawing the list.
 */
package com.zallenia.reee.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallenia.reee.model.Handpick;

import java.util.List;

/**
 * The handpicked videos under the player; the row of the video being played is shown activated.
 */
public class VideoListAdapter extends BaseAdapter {

    private final Context context;
    private final List<Handpick> handpicks;
    private String selectedId;

    public VideoListAdapter(Context context, List<Handpick> handpicks, String selectedId) {
        this.context = context;
        this.handpicks = handpicks;
        this.selectedId = selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows.
        return handpicks == null ? 0 : handpicks.size();
    }

    @Override
    public Object getItem(int position) {
        return handpicks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform row layout is a single TextView, which is why the view is cast directly
            // below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_activated_1, parent, false);
        }
        String myId = handpicks.get(position).getMyId();
        ((TextView) convertView).setText(String.valueOf(position + 1));
        // Set on every bind, so a recycled row never keeps the highlight of its previous item; a
        // row with a null id is never highlighted.
        convertView.setActivated(myId != null && myId.equals(selectedId));
        return convertView;
    }
}
