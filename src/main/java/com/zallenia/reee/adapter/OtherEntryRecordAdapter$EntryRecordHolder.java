/*
 * Holds the views of one entry-record row as public fields; the matching binding class fills them
 * from the row layout and sets them back to null on unbind, and until binding runs every field is
 * null.
 */
package com.zallenia.reee.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class OtherEntryRecordAdapter$EntryRecordHolder extends RecyclerView.ViewHolder {

    public View mTitleTimeLayout;

    public TextView mTvStartTime;

    public TextView mTvApplyEndTime;

    public TextView mTvStadiumName;

    public TextView mTvMatchName;

    public TextView mTvMatchTime;

    public LinearLayout mTvStateLayout;

    public ImageView mIvVideoState;

    public TextView mTvVideoState;

    protected OtherEntryRecordAdapter$EntryRecordHolder() {
        super(null);
    }
}
