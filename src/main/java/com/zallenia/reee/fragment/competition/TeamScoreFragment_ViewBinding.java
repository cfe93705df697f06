/*
 * Fills the tab layout, the empty-tip TextView and the ViewPager of TeamScoreFragment from the
 * inflated layout; each must exist with the given type. unbind nulls those fields, and because the
 * target reference is cleared first, a second unbind throws IllegalStateException.
 */
package com.zallenia.reee.fragment.competition;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;
import com.zallenia.reee.view.ZpTabLayout;

public class TeamScoreFragment_ViewBinding implements Unbinder {
    public TeamScoreFragment target;

    public TeamScoreFragment_ViewBinding(TeamScoreFragment target, View source) {
        this.target = target;

        // The tab layout is looked up by a numeric resource id rather than an R constant; the view
        // at that id must be a ZpTabLayout.
        target.zpTabLayout = Utils.findRequiredViewAsType(source, 2131298182, "field 'zpTabLayout'", ZpTabLayout.class);
        target.mTvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'mTvEmptyTip'", TextView.class);
        target.mVpTeamInfo = Utils.findRequiredViewAsType(source, R.id.vp_team_info, "field 'mVpTeamInfo'", ViewPager.class);
    }

    @Override
    public void unbind() {
        TeamScoreFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.zpTabLayout = null;
        target.mTvEmptyTip = null;
        target.mVpTeamInfo = null;
    }
}
