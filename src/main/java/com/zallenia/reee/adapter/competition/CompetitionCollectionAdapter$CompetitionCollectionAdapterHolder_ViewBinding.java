/*
 * Attaches a CompetitionCollectionAdapterHolder to one match row: a container view used for the
 * selected look, plus TextViews for the time, match number, team names and scores. The constructor
 * finds each view by resource id in the given row and stores it in the holder's fields. unbind
 * nulls every field and may run only once per binding object.
 */
package com.zallenia.reee.adapter.competition;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class CompetitionCollectionAdapter$CompetitionCollectionAdapterHolder_ViewBinding implements Unbinder {
    public CompetitionCollectionAdapter.CompetitionCollectionAdapterHolder target;

    public CompetitionCollectionAdapter$CompetitionCollectionAdapterHolder_ViewBinding(CompetitionCollectionAdapter.CompetitionCollectionAdapterHolder target, View source) {
        this.target = target;

        // The container is looked up as a plain View, so any view type with this id is accepted.
        target.mItemLayout = Utils.findRequiredView(source, 2131297119, "field 'mItemLayout'");
        target.mTvMatchTime = Utils.findRequiredViewAsType(source, 2131298462, "field 'mTvMatchTime'", TextView.class);
        target.mTvSession = Utils.findRequiredViewAsType(source, 2131298597, "field 'mTvSession'", TextView.class);
        target.mTvHomeTeamName = Utils.findRequiredViewAsType(source, 2131298426, "field 'mTvHomeTeamName'", TextView.class);
        target.mTvHomeTeamScore = Utils.findRequiredViewAsType(source, 2131298427, "field 'mTvHomeTeamScore'", TextView.class);
        target.mTvVisitingTeamName = Utils.findRequiredViewAsType(source, 2131298699, "field 'mTvVisitingTeamName'", TextView.class);
        // The visiting score field is filled from the same resource id the other match rows use
        // for a visiting score.
        target.mTvVisitionTeamScore = Utils.findRequiredViewAsType(source, 2131298700, "field 'mTvVisitionTeamScore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompetitionCollectionAdapter.CompetitionCollectionAdapterHolder target = this.target;
        // Calling unbind twice throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemLayout = null;
        target.mTvMatchTime = null;
        target.mTvSession = null;
        target.mTvHomeTeamName = null;
        target.mTvHomeTeamScore = null;
        target.mTvVisitingTeamName = null;
        target.mTvVisitionTeamScore = null;
    }
}
