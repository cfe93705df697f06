/*
 * Attaches eleven views of an appointment row to the matching AppointBallAdapterHolder fields and
 * detaches them on unbind. The views are the name, match type, time, rule image, join count,
 * prices, apply state, share button, deadline and bottom state. The holder's constructor reads
 * these fields right after binding, so they must all be set by then.
 */
package com.zallenia.reee.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class AppointBallAdapter$AppointBallAdapterHolder_ViewBinding implements Unbinder {
    public AppointBallAdapter.AppointBallAdapterHolder target;

    public AppointBallAdapter$AppointBallAdapterHolder_ViewBinding(AppointBallAdapter.AppointBallAdapterHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the row or the view is not the requested
        // type, so the row layout must contain all eleven ids.
        target.mTvAppointName = Utils.findRequiredViewAsType(source, R.id.tv_appoint_name, "field 'mTvAppointName'", TextView.class);
        target.mTvMatchType = Utils.findRequiredViewAsType(source, R.id.tv_match_type, "field 'mTvMatchType'", TextView.class);
        target.mTvMatchTime = Utils.findRequiredViewAsType(source, R.id.tv_match_time, "field 'mTvMatchTime'", TextView.class);
        target.mIvPlayIntroduce = Utils.findRequiredViewAsType(source, R.id.iv_play_introduce, "field 'mIvPlayIntroduce'", ImageView.class);
        target.mTvJoinCount = Utils.findRequiredViewAsType(source, R.id.tv_join_count, "field 'mTvJoinCount'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'mTvOldPrice'", TextView.class);
        target.mTvApplyState = Utils.findRequiredViewAsType(source, R.id.tv_apply_state, "field 'mTvApplyState'", TextView.class);
        target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
        target.mTvApplyDeadline = Utils.findRequiredViewAsType(source, R.id.tv_apply_deadline, "field 'mTvApplyDeadline'", TextView.class);
        target.mTvBottomState = Utils.findRequiredViewAsType(source, R.id.tv_bottom_state, "field 'mTvBottomState'", TextView.class);
    }

    @Override
    public void unbind() {
        AppointBallAdapter.AppointBallAdapterHolder target = this.target;
        // A null target means unbind has already run, so the second call throws rather than doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.mTvAppointName = null;
        target.mTvMatchType = null;
        target.mTvMatchTime = null;
        target.mIvPlayIntroduce = null;
        target.mTvJoinCount = null;
        target.mTvPrice = null;
        target.mTvOldPrice = null;
        target.mTvApplyState = null;
        target.mTvShare = null;
        target.mTvApplyDeadline = null;
        target.mTvBottomState = null;
    }
}
