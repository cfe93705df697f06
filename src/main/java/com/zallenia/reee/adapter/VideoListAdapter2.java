/*
 * Adapts a video list for a pinned-section list view. setList flattens the videos into rows,
 * adding a date string before each run of videos from the same day when sections are on. getView
 * draws both row types. onRowClick either toggles the selection in selectedIds or passes the
 * tapped video to the listener. updateProgress rewrites a visible row's second line.
 */
package com.zallenia.reee.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenia.reee.fragment.OnVideoSelectListener;
import com.zallenia.reee.model.M3u8Video;
import com.zallenia.reee.model.Video;
import com.zallenia.reee.view.PinnedSectionListView;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The user's videos, one row each (title, court and creation time). With sections on, a pinned
 * date row precedes each day's videos. A tap hands the video and its first segment to the
 * listener; in edit mode it toggles the row's selection instead.
 */
public class VideoListAdapter2 extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * View types returned by getItemViewType; TYPE_SECTION rows are the pinned ones.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_SECTION = 1;

    public Context context;
    public OnVideoSelectListener listener;
    public boolean editMode;
    /**
     * Read only in setList, so a change takes effect only when the rows are rebuilt.
     */
    public boolean showSections;
    public Handler handler;
    /**
     * Rows in display order: a Video, or with sections a date String before each day's videos.
     */
    public ArrayList<Object> rows = new ArrayList<>();
    /**
     * Video ids selected in edit mode; the set holds no duplicates and keeps tap order for
     * getSelectedIds.
     */
    public LinkedHashSet<String> selectedIds = new LinkedHashSet<>();

    public VideoListAdapter2(Context context, List<Video> videos, OnVideoSelectListener listener,
                             boolean editMode, boolean showSections, Handler handler) {
        this.context = context;
        this.listener = listener;
        this.editMode = editMode;
        this.showSections = showSections;
        this.handler = handler;
        setList(videos);
    }

    /**
     * Rebuilds the rows from the list; call notifyDataSetChanged afterwards.
     */
    public void setList(List<Video> videos) {
        // Cleared before the null check, so a null list leaves no rows.
        rows.clear();
        String lastDay = null;
        if (videos == null) {
            return;
        }
        for (Video video : videos) {
            if (showSections) {
                // A header is added only when the day changes from the previous video. Days A, A,
                // B, A give headers A, B, A, so one header per day needs videos grouped by day. A
                // missing create time gives an "" header.
                String day = video.getCreateTime() == null ? "" : DateUtils.formatDate(video.getCreateTime(), "yyyy-MM-dd");
                if (!day.equals(lastDay)) {
                    rows.add(day);
                    lastDay = day;
                }
            }
            rows.add(video);
        }
    }

    /**
     * Leaving edit mode drops the selection.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            selectedIds.clear();
        }
    }

    /**
     * Returns null when nothing is selected.
     */
    public String[] getSelectedIds() {
        // The ids come back in the order they were first selected.
        return selectedIds.isEmpty() ? null : selectedIds.toArray(new String[0]);
    }

    /**
     * Shows the progress percentage that arg1 of the handler's message carries on the row at
     * position, when that row is on screen; 100 clears it.
     */
    public void updateProgress(ListView listView, int position, int progress) {
        // The child index counts from the first visible row: with row 5 first on screen, position
        // 7 is child 2. An off-screen row gives null and is skipped.
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (row == null || getItemViewType(position) != TYPE_VIDEO) {
            return;
        }
        TextView infoText = row.findViewById(android.R.id.text2);
        // At 100 or more the usual description comes back in place of the percentage.
        infoText.setText(progress >= 100 ? describe((Video) rows.get(position)) : progress + "%");
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A Video is a video row; anything else, a date string, is a section row.
        return rows.get(position) instanceof Video ? TYPE_VIDEO : TYPE_SECTION;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == TYPE_SECTION;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_SECTION) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            ((TextView) convertView.findViewById(android.R.id.text1)).setText((String) rows.get(position));
            return convertView;
        }
        if (convertView == null) {
            // The activated layout lets setActivated show the edit-mode selection.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_activated_2, parent, false);
        }
        Video video = (Video) rows.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(
                TextUtils.isEmpty(video.getTitle()) ? video.getHalfCourtName() : video.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(describe(video));
        // Rows are highlighted only in edit mode, even if ids remain selected.
        convertView.setActivated(editMode && selectedIds.contains(video.getId()));
        // The listener is set again on each bind, so a recycled row acts on its current video and
        // position.
        convertView.setOnClickListener(v -> onRowClick(v, video, position));
        return convertView;
    }

    public final void onRowClick(View row, Video video, int position) {
        if (editMode) {
            // remove returns false when the id was absent, and then it is added; a tap flips the
            // selection.
            if (!selectedIds.remove(video.getId())) {
                selectedIds.add(video.getId());
            }
            row.setActivated(selectedIds.contains(video.getId()));
        } else if (listener != null) {
            List<M3u8Video> segments = video.getVideos();
            // The listener gets the first segment, or null when the video has none.
            listener.onVideoSelected(video, segments == null || segments.isEmpty() ? null : segments.get(0), position);
        }
    }

    public final String describe(Video video) {
        String time = video.getCreateTime() == null ? "" : DateUtils.formatDate(video.getCreateTime(), "yyyy-MM-dd HH:mm");
        // Gives "court  time", or just the time when the court name is empty.
        return TextUtils.isEmpty(video.getHalfCourtName()) ? time : video.getHalfCourtName() + "  " + time;
    }
}
