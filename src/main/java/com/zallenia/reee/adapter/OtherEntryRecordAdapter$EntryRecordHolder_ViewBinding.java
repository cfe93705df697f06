/*
 * Connects an entry-record holder to the views inside one inflated row, and later disconnects it.
 * The constructor looks up each of the nine views by resource id in the source view and stores it
 * on the holder. unbind nulls the same fields and drops the holder reference, so it can succeed
 * only once per binding instance.
 */
package com.zallenia.reee.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class OtherEntryRecordAdapter$EntryRecordHolder_ViewBinding implements Unbinder {
    public OtherEntryRecordAdapter$EntryRecordHolder target;

    public OtherEntryRecordAdapter$EntryRecordHolder_ViewBinding(OtherEntryRecordAdapter$EntryRecordHolder target, View source) {
        this.target = target;

        // findRequiredView throws, naming the quoted field, when the id is absent from the row, so
        // a layout missing any of these ids cannot bind at all; this one is kept as a plain View
        // with no type check.
        target.mTitleTimeLayout = Utils.findRequiredView(source, R.id.title_time_layout, "field 'mTitleTimeLayout'");
        // The AsType variant also casts the found view to the given class, so an id placed on a
        // view of another type fails here instead of later where the field is used.
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
        target.mTvApplyEndTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_end_time, "field 'mTvApplyEndTime'", TextView.class);
        target.mTvStadiumName = Utils.findRequiredViewAsType(source, R.id.tv_stadium_name, "field 'mTvStadiumName'", TextView.class);
        target.mTvMatchName = Utils.findRequiredViewAsType(source, R.id.tv_match_name, "field 'mTvMatchName'", TextView.class);
        target.mTvMatchTime = Utils.findRequiredViewAsType(source, R.id.tv_match_time, "field 'mTvMatchTime'", TextView.class);
        target.mTvStateLayout = Utils.findRequiredViewAsType(source, R.id.tv_state_layout, "field 'mTvStateLayout'", LinearLayout.class);
        target.mIvVideoState = Utils.findRequiredViewAsType(source, R.id.iv_video_state, "field 'mIvVideoState'", ImageView.class);
        target.mTvVideoState = Utils.findRequiredViewAsType(source, R.id.tv_video_state, "field 'mTvVideoState'", TextView.class);
    }

    @Override
    public void unbind() {
        OtherEntryRecordAdapter$EntryRecordHolder target = this.target;
        // A second call finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTimeLayout = null;
        target.mTvStartTime = null;
        target.mTvApplyEndTime = null;
        target.mTvStadiumName = null;
        target.mTvMatchName = null;
        target.mTvMatchTime = null;
        target.mTvStateLayout = null;
        target.mIvVideoState = null;
        target.mTvVideoState = null;
    }
}
