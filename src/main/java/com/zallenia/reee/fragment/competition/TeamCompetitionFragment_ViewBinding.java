/*
 * Fills the two tab TextViews and the ViewPager of TeamCompetitionFragment from the inflated
 * layout by resource id; each lookup fails if the view is missing or of another type. unbind nulls
 * those fields and clears its target reference first, so calling it twice throws
 * IllegalStateException.
 */
package com.zallenia.reee.fragment.competition;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class TeamCompetitionFragment_ViewBinding implements Unbinder {
    public TeamCompetitionFragment target;

    public TeamCompetitionFragment_ViewBinding(TeamCompetitionFragment target, View source) {
        this.target = target;

        target.mTabAllMatch = Utils.findRequiredViewAsType(source, R.id.tab_all_match, "field 'mTabAllMatch'", TextView.class);
        target.mTabAllCompetition = Utils.findRequiredViewAsType(source, R.id.tab_all_competition, "field 'mTabAllCompetition'", TextView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        TeamCompetitionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTabAllMatch = null;
        target.mTabAllCompetition = null;
        target.viewpager = null;
    }
}
