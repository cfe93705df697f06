/*
 * Finds the activity's views in the inflated layout, stores them in its fields, and wires click
 * listeners on the three tab labels and the back control; unbind reverses all of this. Each
 * Utils.findRequired call throws when the view is missing or has the wrong type, so a mismatched
 * layout fails in the constructor. The four view fields keep the clickable views so that unbind
 * can detach their listeners after the activity's fields are cleared.
 */
package com.zallenia.reee.activity.competition;

import app.competition.listeners.CompetitionInfoClickListenerX;
import app.competition.listeners.CompetitionInfoClickListenerY;
import app.competition.listeners.CompetitionInfoClickListenerZ;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import app.competition.listeners.CompetitionInfoClickListener;

public class CompetitionInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws IllegalStateException.
   */
  public CompetitionInfoActivity target;

  public View view2131298645;

  public View view2131298640;

  public View view2131298558;

  public View view2131296421;

  public CompetitionInfoActivity_ViewBinding(final CompetitionInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, 2131296401, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mVpCompetitionInfo = Utils.findRequiredViewAsType(source, 2131298836, "field 'mVpCompetitionInfo'", ViewPager.class);
    // A single lookup serves both the activity field and the click listener, and the reference is
    // kept for unbind.
    view = Utils.findRequiredView(source, 2131298645, "field 'mTvTeamScore' and method 'onClick'");
    target.mTvTeamScore = Utils.castView(view, 2131298645, "field 'mTvTeamScore'", TextView.class);
    view2131298645 = view;
    // Each clickable view gets its own listener instance, which holds both this binding and the
    // activity.
    view.setOnClickListener(new CompetitionInfoClickListenerX(this,target));
    view = Utils.findRequiredView(source, 2131298640, "field 'mTvTabCompetition' and method 'onClick'");
    target.mTvTabCompetition = Utils.castView(view, 2131298640, "field 'mTvTabCompetition'", TextView.class);
    view2131298640 = view;
    view.setOnClickListener(new CompetitionInfoClickListenerY(this,target));
    view = Utils.findRequiredView(source, 2131298558, "field 'mTvRanking' and method 'onClick'");
    target.mTvRanking = Utils.castView(view, 2131298558, "field 'mTvRanking'", TextView.class);
    view2131298558 = view;
    view.setOnClickListener(new CompetitionInfoClickListenerZ(this,target));
    target.mTvCompetitionName = Utils.findRequiredViewAsType(source, 2131298345, "field 'mTvCompetitionName'", TextView.class);
    target.mSelectLine = Utils.findRequiredView(source, 2131297931, "field 'mSelectLine'");
    // The back control is bound only for its click and has no activity field.
    view = Utils.findRequiredView(source, 2131296421, "method 'onClick'");
    view2131296421 = view;
    view.setOnClickListener(new CompetitionInfoClickListener(this,target));
  }

  public void unbind() {
    CompetitionInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mVpCompetitionInfo = null;
    target.mTvTeamScore = null;
    target.mTvTabCompetition = null;
    target.mTvRanking = null;
    target.mTvCompetitionName = null;
    target.mSelectLine = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // listeners that reference the activity.
    view2131298645.setOnClickListener(null);
    view2131298645 = null;
    view2131298640.setOnClickListener(null);
    view2131298640 = null;
    view2131298558.setOnClickListener(null);
    view2131298558 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
  }
}
