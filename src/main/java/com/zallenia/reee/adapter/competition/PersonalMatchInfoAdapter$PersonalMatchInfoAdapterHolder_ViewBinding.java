/*
 * Attaches a PersonalMatchInfoAdapterHolder to the views of one personal match row: date, match
 * name, result text, result icon, five stat counters and the details label. The constructor finds
 * each view in the row by resource id and stores it in the holder's fields. The result icon is the
 * only ImageView. unbind clears all ten fields, and a second call throws.
 */
package com.zallenia.reee.adapter.competition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class PersonalMatchInfoAdapter$PersonalMatchInfoAdapterHolder_ViewBinding implements Unbinder {
    public PersonalMatchInfoAdapter.PersonalMatchInfoAdapterHolder target;

    public PersonalMatchInfoAdapter$PersonalMatchInfoAdapterHolder_ViewBinding(PersonalMatchInfoAdapter.PersonalMatchInfoAdapterHolder target, View source) {
        this.target = target;

        target.mTvMatchData = Utils.findRequiredViewAsType(source, 2131298459, "field 'mTvMatchData'", TextView.class);
        target.mTvMatchName = Utils.findRequiredViewAsType(source, 2131298461, "field 'mTvMatchName'", TextView.class);
        target.mTvMarchState = Utils.findRequiredViewAsType(source, 2131298457, "field 'mTvMarchState'", TextView.class);
        // This lookup fails if the id is missing or the view is not an ImageView.
        target.mIvMarchState = Utils.findRequiredViewAsType(source, 2131297208, "field 'mIvMarchState'", ImageView.class);
        target.mTvScore = Utils.findRequiredViewAsType(source, 2131298585, "field 'mTvScore'", TextView.class);
        target.mTvBackboard = Utils.findRequiredViewAsType(source, 2131298309, "field 'mTvBackboard'", TextView.class);
        target.mTvAssists = Utils.findRequiredViewAsType(source, 2131298307, "field 'mTvAssists'", TextView.class);
        target.mTvBlocks = Utils.findRequiredViewAsType(source, 2131298317, "field 'mTvBlocks'", TextView.class);
        target.mTvSteals = Utils.findRequiredViewAsType(source, 2131298631, "field 'mTvSteals'", TextView.class);
        // The details label is looked up with the same resource id as the apply-state label in the
        // competition list rows.
        target.mTvApplyState = Utils.findRequiredViewAsType(source, 2131298298, "field 'mTvApplyState'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalMatchInfoAdapter.PersonalMatchInfoAdapterHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is emptied first, so any later unbind is caught by the null check above.
        this.target = null;

        target.mTvMatchData = null;
        target.mTvMatchName = null;
        target.mTvMarchState = null;
        target.mIvMarchState = null;
        target.mTvScore = null;
        target.mTvBackboard = null;
        target.mTvAssists = null;
        target.mTvBlocks = null;
        target.mTvSteals = null;
        target.mTvApplyState = null;
    }
}
