/*
 * Fills the six view fields of PersonalRankingFragment from an inflated layout and clears them
 * again on unbind. The constructor finds each view by id with ButterKnife's findRequiredView
 * helpers, which fail when the view is missing or of the wrong type, and the quoted field name
 * appears in that error. unbind drops its target reference first, so a second call throws
 * IllegalStateException.
 */
package com.zallenia.reee.fragment.competition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class PersonalRankingFragment_ViewBinding implements Unbinder {
    public PersonalRankingFragment target;

    public PersonalRankingFragment_ViewBinding(PersonalRankingFragment target, View source) {
        this.target = target;

        target.mTvCurrentMatchName = Utils.findRequiredViewAsType(source, R.id.tv_current_match_name, "field 'mTvCurrentMatchName'", TextView.class);
        // The empty tip is looked up by a numeric resource id instead of an R constant; the field
        // gets whatever view that id names in the layout.
        target.mEmptyTip = Utils.findRequiredViewAsType(source, 2131296775, "field 'mEmptyTip'", TextView.class);
        target.mSelectMatchLayout = Utils.findRequiredView(source, R.id.select_match_layout, "field 'mSelectMatchLayout'");
        target.mIvSelectMatchArrow = Utils.findRequiredView(source, R.id.iv_select_match_arrow, "field 'mIvSelectMatchArrow'");
        target.mIvPersonalInfo = Utils.findRequiredViewAsType(source, R.id.iv_personal_info, "field 'mIvPersonalInfo'", ImageView.class);
        target.mRvPersonalRanking = Utils.findRequiredViewAsType(source, R.id.rv_personal_ranking, "field 'mRvPersonalRanking'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PersonalRankingFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields stops the fragment from holding on to views of a destroyed layout.
        target.mTvCurrentMatchName = null;
        target.mEmptyTip = null;
        target.mSelectMatchLayout = null;
        target.mIvSelectMatchArrow = null;
        target.mIvPersonalInfo = null;
        target.mRvPersonalRanking = null;
    }
}
