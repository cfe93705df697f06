/*
 * Attaches an AllMatchAdapterHolder to the seven TextViews of one match row: date, match name,
 * both team names, both scores and the state label. The constructor finds each view in the row by
 * resource id and stores it in the holder's public fields. unbind sets all of them back to null
 * and works once per binding object.
 */
package com.zallenia.reee.adapter.competition;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AllMatchAdapter$AllMatchAdapterHolder_ViewBinding implements Unbinder {
    public AllMatchAdapter.AllMatchAdapterHolder target;

    public AllMatchAdapter$AllMatchAdapterHolder_ViewBinding(AllMatchAdapter.AllMatchAdapterHolder target, View source) {
        this.target = target;

        // A missing id or a view that is not a TextView makes this lookup throw, and the quoted
        // field name identifies the field in the error message.
        target.mTvDate = Utils.findRequiredViewAsType(source, 2131298372, "field 'mTvDate'", TextView.class);
        target.mTvMatchName = Utils.findRequiredViewAsType(source, 2131298461, "field 'mTvMatchName'", TextView.class);
        target.mTvHomeTeamScore = Utils.findRequiredViewAsType(source, 2131298427, "field 'mTvHomeTeamScore'", TextView.class);
        target.mTvHomeTeamName = Utils.findRequiredViewAsType(source, 2131298426, "field 'mTvHomeTeamName'", TextView.class);
        target.mTvVisitingTeamScore = Utils.findRequiredViewAsType(source, 2131298700, "field 'mTvVisitingTeamScore'", TextView.class);
        target.mTvVisitingTeamName = Utils.findRequiredViewAsType(source, 2131298699, "field 'mTvVisitingTeamName'", TextView.class);
        target.mTvState = Utils.findRequiredViewAsType(source, 2131298625, "field 'mTvState'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllMatchAdapter.AllMatchAdapterHolder target = this.target;
        // target doubles as the "still bound" flag, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDate = null;
        target.mTvMatchName = null;
        target.mTvHomeTeamScore = null;
        target.mTvHomeTeamName = null;
        target.mTvVisitingTeamScore = null;
        target.mTvVisitingTeamName = null;
        target.mTvState = null;
    }
}
