/*
 * Binds the thirteen views of a match record row to EntryRecordHolder. These are the time, title
 * and state texts, five stat counters, the video state text, layout and icon, the detail layout
 * and the empty-text view. unbind nulls the same thirteen fields and may run only once per
 * binding.
 */
package com.zallenia.reee.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class EntryRecordAdapter$EntryRecordHolder_ViewBinding implements Unbinder {
    public EntryRecordAdapter.EntryRecordHolder target;

    public EntryRecordAdapter$EntryRecordHolder_ViewBinding(EntryRecordAdapter.EntryRecordHolder target, View source) {
        this.target = target;

        // Each typed lookup throws if the id is absent or the view cannot be cast, so the holder
        // is never built with a field left unset.
        target.mTvEventTime = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'mTvEventTime'", TextView.class);
        target.mTvEventTitle = Utils.findRequiredViewAsType(source, R.id.tv_event_title, "field 'mTvEventTitle'", TextView.class);
        target.mTvEventState = Utils.findRequiredViewAsType(source, R.id.tv_event_state, "field 'mTvEventState'", TextView.class);
        target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
        target.mTvRebounds = Utils.findRequiredViewAsType(source, R.id.tv_rebounds, "field 'mTvRebounds'", TextView.class);
        target.mTvSteal = Utils.findRequiredViewAsType(source, R.id.tv_steal, "field 'mTvSteal'", TextView.class);
        target.mTvBlocks = Utils.findRequiredViewAsType(source, R.id.tv_blocks, "field 'mTvBlocks'", TextView.class);
        target.mTvThreePoints = Utils.findRequiredViewAsType(source, R.id.tv_three_points, "field 'mTvThreePoints'", TextView.class);
        target.mTvVideoState = Utils.findRequiredViewAsType(source, R.id.tv_video_state, "field 'mTvVideoState'", TextView.class);
        // This lookup requires a LinearLayout at this id; any other view type throws.
        target.mTvVideoStateLayout = Utils.findRequiredViewAsType(source, R.id.tv_video_state_layout, "field 'mTvVideoStateLayout'", LinearLayout.class);
        target.mIvVideoState = Utils.findRequiredViewAsType(source, R.id.iv_video_state, "field 'mIvVideoState'", ImageView.class);
        // The detail layout is taken as a plain View, so its type is not checked.
        target.mDetialLayout = Utils.findRequiredView(source, R.id.detial_layout, "field 'mDetialLayout'");
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        EntryRecordAdapter.EntryRecordHolder target = this.target;
        // A cleared target means unbind has already run, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All fields are nulled so the holder keeps no reference to the row's views.
        target.mTvEventTime = null;
        target.mTvEventTitle = null;
        target.mTvEventState = null;
        target.mTvScore = null;
        target.mTvRebounds = null;
        target.mTvSteal = null;
        target.mTvBlocks = null;
        target.mTvThreePoints = null;
        target.mTvVideoState = null;
        target.mTvVideoStateLayout = null;
        target.mIvVideoState = null;
        target.mDetialLayout = null;
        target.mTvEmpty = null;
    }
}
