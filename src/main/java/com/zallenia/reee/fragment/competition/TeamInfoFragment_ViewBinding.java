/*
 * Fills the team list RecyclerView of TeamInfoFragment by resource id; the view must exist and be
 * a RecyclerView. unbind nulls it, and a second unbind throws IllegalStateException because the
 * target reference is dropped first.
 */
package com.zallenia.reee.fragment.competition;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class TeamInfoFragment_ViewBinding implements Unbinder {
    public TeamInfoFragment target;

    public TeamInfoFragment_ViewBinding(TeamInfoFragment target, View source) {
        this.target = target;

        target.mRvTeamInfo = Utils.findRequiredViewAsType(source, R.id.rv_team_info, "field 'mRvTeamInfo'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TeamInfoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvTeamInfo = null;
    }
}
