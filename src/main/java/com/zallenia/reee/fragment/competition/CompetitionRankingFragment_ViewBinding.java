/*
 * Assigns CompetitionRankingFragment's title, two lists and empty tip from views found by id under
 * the given root, and unbind clears them again.
 */
package com.zallenia.reee.fragment.competition;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zallenia.reee.R;

import viewbind.util.ViewFinder;

public class CompetitionRankingFragment_ViewBinding implements Unbinder {
  public CompetitionRankingFragment target;

  /**
   * The quoted strings name the field each lookup fills.
   */
  @UiThread
  public CompetitionRankingFragment_ViewBinding(CompetitionRankingFragment target, View source) {
    this.target = target;
    target.mTvRankingName = ViewFinder.findRequiredViewAsType(source, R.id.tv_ranking_name, "field 'mTvRankingName'", TextView.class);

    target.mRvLeftMenu = ViewFinder.findRequiredViewAsType(source, R.id.rv_left_menu, "field 'mRvLeftMenu'", RecyclerView.class);

    target.mRvRightContent = ViewFinder.findRequiredViewAsType(source, R.id.rv_right_content, "field 'mRvRightContent'", RecyclerView.class);

    target.mEmptyTip = ViewFinder.findRequiredViewAsType(source, R.id.empty_tip, "field 'mEmptyTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompetitionRankingFragment target = this.target;
    // unbind may run only once; target is cleared before the fields so a repeated call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRankingName = null;
    target.mRvLeftMenu = null;
    target.mRvRightContent = null;
    target.mEmptyTip = null;
  }
}
