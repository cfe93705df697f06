/*
 * Attaches a HalfCountHolder to the five TextViews of one play-record row: venue name, court name,
 * time range, date and recording state. The constructor looks up each view by resource id in the
 * row and stores it in the holder. unbind nulls every field and throws if it is called a second
 * time.
 */
package com.zallenia.reee.adapter.dorroLix;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class PlayRecordsAdapter$HalfCountHolder_ViewBinding implements Unbinder {
    public PlayRecordsAdapter.HalfCountHolder target;

    public PlayRecordsAdapter$HalfCountHolder_ViewBinding(PlayRecordsAdapter.HalfCountHolder target, View source) {
        this.target = target;

        target.mTvStadiumName = Utils.findRequiredViewAsType(source, 2131298616, "field 'mTvStadiumName'", TextView.class);
        target.mTvHalfCourtName = Utils.findRequiredViewAsType(source, 2131298422, "field 'mTvHalfCourtName'", TextView.class);
        target.mTvTimeRange = Utils.findRequiredViewAsType(source, 2131298654, "field 'mTvTimeRange'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, 2131298372, "field 'mTvDate'", TextView.class);
        // A missing view or a view of another type makes this lookup throw, and the quoted field
        // name is given in the message.
        target.mTvRecordState = Utils.findRequiredViewAsType(source, 2131298568, "field 'mTvRecordState'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayRecordsAdapter.HalfCountHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A null target marks the binding as released.
        this.target = null;

        target.mTvStadiumName = null;
        target.mTvHalfCourtName = null;
        target.mTvTimeRange = null;
        target.mTvDate = null;
        target.mTvRecordState = null;
    }
}
