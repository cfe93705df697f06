/*
 * Connects CompetitionDetailPlayShortActivity to its layout in the ButterKnife style, and unbind
 * undoes the connection. The constructor finds each view under source by id, stores it in the
 * activity's fields and gives each of the five clickable views its own listener object.
 * Utils.findRequiredView throws when an id is absent, and the quoted description names the field
 * or method in that error. References to the clickable views are also kept here, so unbind can
 * still remove their listeners after the activity's fields are cleared.
 */
package com.zallenia.reee.activity.competition;

import app.competition.listeners.CompetitionDetailPlayShortClickListenerA;
import app.competition.listeners.CompetitionDetailPlayShortClickListenerB;
import app.competition.listeners.CompetitionDetailPlayShortClickListenerC;
import app.competition.listeners.CompetitionDetailPlayShortClickListenerD;
import app.competition.listeners.CompetitionDetailPlayShortClickListenerE;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallenia.reee.R;


public class CompetitionDetailPlayShortActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  public CompetitionDetailPlayShortActivity target;

  public View matchBackPlayView;

  public View downImageView;

  public View shareImageView;

  public View rankingView;

  public View backView;

  /**
   * Runs once per bind; every id looked up here must exist under source, or construction fails
   * before the remaining views are bound.
   */
  public CompetitionDetailPlayShortActivity_ViewBinding(
      final CompetitionDetailPlayShortActivity target, View source) {
    this.target = target;

    View view;
    target.mStageLayout = Utils.findRequiredView(source, R.id.rl_stage_layout, "field 'mStageLayout'");
    target.mTvStageStartTime = Utils.findRequiredViewAsType(source, R.id.tv_stage_start_time, "field 'mTvStageStartTime'", TextView.class);
    target.mStageMatchCount = Utils.findRequiredViewAsType(source, R.id.tv_stage_match_count, "field 'mStageMatchCount'", TextView.class);
    target.mMatchInfoLayout = Utils.findRequiredView(source, R.id.rl_match_info_layout, "field 'mMatchInfoLayout'");
    target.mRvCollection = Utils.findRequiredViewAsType(source, R.id.rv_stage_collection, "field 'mRvCollection'", RecyclerView.class);
    target.mTvSession = Utils.findRequiredViewAsType(source, R.id.tv_session, "field 'mTvSession'", TextView.class);
    target.mTvHomeTeamName = Utils.findRequiredViewAsType(source, R.id.tv_home_team_name, "field 'mTvHomeTeamName'", TextView.class);
    target.mTvVisitingTeamName = Utils.findRequiredViewAsType(source, R.id.tv_visiting_team_name, "field 'mTvVisitingTeamName'", TextView.class);
    target.mTvHomeTeamScore = Utils.findRequiredViewAsType(source, R.id.tv_home_team_score, "field 'mTvHomeTeamScore'", TextView.class);
    target.mTvVisitingTeamScore = Utils.findRequiredViewAsType(source, R.id.tv_visiting_team_score, "field 'mTvVisitingTeamScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_match_back_play, "field 'mMatchBackPlay' and method 'onClick'");
    target.mMatchBackPlay = view;
    matchBackPlayView = view;
    view.setOnClickListener(new CompetitionDetailPlayShortClickListenerA(this, target));
    target.mRvStatisticsData = Utils.findRequiredViewAsType(source, R.id.rv_statistics_data, "field 'mRvStatisticsData'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_ranking, "field 'mIvRanking' and method 'onClick'");
    // castView also checks that the view is an ImageView before assigning it.
    target.mIvRanking = Utils.castView(view, R.id.iv_ranking, "field 'mIvRanking'", ImageView.class);
    rankingView = view;
    view.setOnClickListener(new CompetitionDetailPlayShortClickListenerB(this, target));
    view = Utils.findRequiredView(source, R.id.iv_down_image_layout, "field 'mDownImageLayout' and method 'onClick'");
    target.mDownImageLayout = view;
    downImageView = view;
    view.setOnClickListener(new CompetitionDetailPlayShortClickListenerC(this, target));
    view = Utils.findRequiredView(source, R.id.iv_share_image_layout, "field 'mShareImageLayout' and method 'onClick'");
    target.mShareImageLayout = view;
    shareImageView = view;
    view.setOnClickListener(new CompetitionDetailPlayShortClickListenerD(this, target));
    // The back view is bound only for its click, so the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new CompetitionDetailPlayShortClickListenerE(this, target));
  }

  @Override
  public void unbind() {
    CompetitionDetailPlayShortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStageLayout = null;
    target.mTvStageStartTime = null;
    target.mStageMatchCount = null;
    target.mMatchInfoLayout = null;
    target.mRvCollection = null;
    target.mTvSession = null;
    target.mTvHomeTeamName = null;
    target.mTvVisitingTeamName = null;
    target.mTvHomeTeamScore = null;
    target.mTvVisitingTeamScore = null;
    target.mMatchBackPlay = null;
    target.mIvRanking = null;

    // Listeners are removed through the references kept here, since iv_back has no activity field
    // to reach it by.
    matchBackPlayView.setOnClickListener(null);
    matchBackPlayView = null;
    rankingView.setOnClickListener(null);
    rankingView = null;
    downImageView.setOnClickListener(null);
    downImageView = null;
    shareImageView.setOnClickListener(null);
    shareImageView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
