/*
 * Fills the public view fields of a TechnicalStatisticsHolder from its item view, and clears them
 * again on unbind. ButterKnife.bind in the holder's constructor reaches this constructor. Each
 * lookup by id fails with an exception naming the field if the view is absent or has the wrong
 * type.
 */
package com.zallenia.reee.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class TechnicalStatisticsAdapter$TechnicalStatisticsHolder_ViewBinding implements Unbinder {
  public TechnicalStatisticsAdapter.TechnicalStatisticsHolder target;

  public TechnicalStatisticsAdapter$TechnicalStatisticsHolder_ViewBinding(
      TechnicalStatisticsAdapter.TechnicalStatisticsHolder target, View source) {
    this.target = target;

    target.mTvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'mTvTeamName'", TextView.class);
    target.mTvTeamScore = Utils.findRequiredViewAsType(source, R.id.tv_team_score, "field 'mTvTeamScore'", TextView.class);
    target.mStatisticsContent = Utils.findRequiredViewAsType(source, R.id.statistics_content, "field 'mStatisticsContent'", LinearLayout.class);
    target.left_layout = Utils.findRequiredView(source, R.id.left_layout, "field 'left_layout'");
  }

  @Override
  public void unbind() {
    TechnicalStatisticsAdapter.TechnicalStatisticsHolder target = this.target;
    // A second unbind throws, because the first call has already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTeamName = null;
    target.mTvTeamScore = null;
    target.mStatisticsContent = null;
    target.left_layout = null;
  }
}
