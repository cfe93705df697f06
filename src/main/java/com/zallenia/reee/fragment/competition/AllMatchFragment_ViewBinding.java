/*
 * Connects AllMatchFragment's view fields to views found by id under the given root view, and
 * attaches click listeners to the back-top, 'mine' and event-picker layouts. unbind undoes every
 * assignment and listener.
 */
package com.zallenia.reee.fragment.competition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zallenia.reee.R;

import viewbind.util.ViewFinder;

import app.competition.match.FragmentClickListenerOne;
import app.competition.match.FragmentClickListenerTwo;
import app.competition.match.FragmentClickListenerThree;

public class AllMatchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind hits the guard and throws.
   */
  public AllMatchFragment target;

  /**
   * These clickable views are kept so unbind can detach their listeners.
   */
  public View view2131296427;

  public View view2131297926;

  public View view2131297933;

  /**
   * The quoted strings name the field or method each lookup serves.
   */
  @UiThread
  public AllMatchFragment_ViewBinding(final AllMatchFragment target, View source) {
    this.target = target;
    target.mIvSelectMineCompetition = ViewFinder.findRequiredViewAsType(source, R.id.iv_select_mine_competition, "field 'mIvSelectMineCompetition'", ImageView.class);

    target.mTvSelectMineCompetition = ViewFinder.findRequiredViewAsType(source, R.id.tv_select_mine_competition, "field 'mTvSelectMineCompetition'", TextView.class);

    target.mIvSelectCompetition = ViewFinder.findRequiredViewAsType(source, R.id.iv_select_competition, "field 'mIvSelectCompetition'", ImageView.class);

    target.mTvSelectCompetition = ViewFinder.findRequiredViewAsType(source, R.id.tv_select_competition, "field 'mTvSelectCompetition'", TextView.class);

    target.mEmptyTip = ViewFinder.findRequiredViewAsType(source, R.id.empty_tip, "field 'mEmptyTip'", TextView.class);

    target.mRvAllMatch = ViewFinder.findRequiredViewAsType(source, R.id.rv_all_match, "field 'mRvAllMatch'", RecyclerView.class);

    target.mSelectLayout = ViewFinder.findRequiredView(source, R.id.layout_top_select, "field 'mSelectLayout'");

    // The back-top view serves as both a field and a click target, so one lookup fills both.
    view2131296427 = ViewFinder.findRequiredView(source, R.id.layout_back_top, "field 'mBackTopLayout' and method 'onClick'");
    target.mBackTopLayout = view2131296427;
    view2131296427.setOnClickListener(new FragmentClickListenerOne(this, target));

    view2131297933 = ViewFinder.findRequiredView(source, R.id.layout_type_mine, "method 'onClick'");
    view2131297933.setOnClickListener(new FragmentClickListenerTwo(this, target));

    view2131297926 = ViewFinder.findRequiredView(source, R.id.layout_select_competition, "method 'onClick'");
    view2131297926.setOnClickListener(new FragmentClickListenerThree(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    AllMatchFragment target = this.target;
    // unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSelectMineCompetition = null;
    target.mTvSelectMineCompetition = null;
    target.mIvSelectCompetition = null;
    target.mTvSelectCompetition = null;
    target.mEmptyTip = null;
    target.mRvAllMatch = null;
    target.mSelectLayout = null;
    target.mBackTopLayout = null;

    // Listeners are cleared before the references are dropped, so the views no longer point back
    // at the fragment.
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131297933.setOnClickListener(null);
    view2131297933 = null;
    view2131297926.setOnClickListener(null);
    view2131297926 = null;
  }
}
