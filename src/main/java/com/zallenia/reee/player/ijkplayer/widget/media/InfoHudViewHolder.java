/*
 * Builds a small text table of player timings. The constructor appends two one-cell rows to the
 * given table, the first for prepare and the second for seek. The two setters rewrite the text of
 * those cells.
 */
package com.zallenia.reee.player.ijkplayer.widget.media;

import android.content.Context;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Shows the player's timings (prepare, seek) as rows of the debug table.
 */
public class InfoHudViewHolder {
    public TableLayout tableLayout;
    public IMediaPlayer mediaPlayer;
    public TextView prepareText;
    public TextView seekText;

    public InfoHudViewHolder(Context context, TableLayout tableLayout) {
        this.tableLayout = tableLayout;
        // Rows appear in call order, so prepare is created first and stays the top row.
        prepareText = appendRow(context);
        seekText = appendRow(context);
    }

    /**
     * Each call adds a row with a single cell at the end of the table and returns that cell so it
     * can be written later; tableLayout must be set before the first call.
     */
    public final TextView appendRow(Context context) {
        TableRow row = new TableRow(context);
        TextView text = new TextView(context);
        row.addView(text);
        tableLayout.addView(row);
        return text;
    }

    public void setMediaPlayer(IMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /**
     * The value is printed as given; for example, 1234 shows "prepare: 1234 ms".
     */
    public void setPrepareDuration(long duration) {
        prepareText.setText("prepare: " + duration + " ms");
    }

    public void setSeekDuration(long duration) {
        seekText.setText("seek: " + duration + " ms");
    }
}
