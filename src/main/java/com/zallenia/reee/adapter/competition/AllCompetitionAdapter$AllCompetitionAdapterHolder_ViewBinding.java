/*
 * Attaches an AllCompetitionAdapterHolder to the views of one inflated competition row and later
 * detaches it. The constructor looks up each view in the row by its resource id and stores it in
 * the holder's public fields. unbind empties those fields again and works only once per binding
 * object.
 */
package com.zallenia.reee.adapter.competition;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AllCompetitionAdapter$AllCompetitionAdapterHolder_ViewBinding implements Unbinder {
    public AllCompetitionAdapter.AllCompetitionAdapterHolder target;

    public AllCompetitionAdapter$AllCompetitionAdapterHolder_ViewBinding(AllCompetitionAdapter.AllCompetitionAdapterHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the row has no view with this id or the view is not a
        // TextView, and the quoted field name appears in that error message.
        target.mTvCompetitionName = Utils.findRequiredViewAsType(source, 2131298345, "field 'mTvCompetitionName'", TextView.class);
        target.mTvShowName = Utils.findRequiredViewAsType(source, 2131298604, "field 'mTvShowName'", TextView.class);
        target.mTvCompetitionDate = Utils.findRequiredViewAsType(source, 2131298344, "field 'mTvCompetitionDate'", TextView.class);
        target.mTvSignUpDate = Utils.findRequiredViewAsType(source, 2131298626, "field 'mTvSignUpDate'", TextView.class);
        target.mTvApplyState = Utils.findRequiredViewAsType(source, 2131298298, "field 'mTvApplyState'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllCompetitionAdapter.AllCompetitionAdapterHolder target = this.target;
        // A second unbind finds target already null and fails here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so even an unbind that stops partway leaves this
        // binding marked as used.
        this.target = null;

        target.mTvCompetitionName = null;
        target.mTvShowName = null;
        target.mTvCompetitionDate = null;
        target.mTvSignUpDate = null;
        target.mTvApplyState = null;
    }
}
