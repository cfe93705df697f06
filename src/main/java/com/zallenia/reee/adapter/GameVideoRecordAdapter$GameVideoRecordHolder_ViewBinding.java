/*
 * Connects a GameVideoRecordHolder to the views of a game record row and later disconnects them.
 * The constructor looks up each of ten views by id under the source view and assigns it to the
 * holder's public field. unbind nulls the same ten fields and throws if it has already run.
 */
package com.zallenia.reee.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;
import com.zallenia.reee.circleimg.CircleImageView;

public class GameVideoRecordAdapter$GameVideoRecordHolder_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views. unbind nulls this reference, so a second unbind is detected and
   * rejected.
   */
  public GameVideoRecordAdapter.GameVideoRecordHolder target;

  public GameVideoRecordAdapter$GameVideoRecordHolder_ViewBinding(
      GameVideoRecordAdapter.GameVideoRecordHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the found view is not of the requested type. The
    // quoted field name appears in that error.
    target.mTvHalfName = Utils.findRequiredViewAsType(source, R.id.tv_half_name, "field 'mTvHalfName'", TextView.class);
    target.mTvSession = Utils.findRequiredViewAsType(source, R.id.tv_session, "field 'mTvSession'", TextView.class);
    target.mTvTeamNameTop = Utils.findRequiredViewAsType(source, R.id.tv_team_name_top, "field 'mTvTeamNameTop'", TextView.class);
    target.mTvTeamNameBottom = Utils.findRequiredViewAsType(source, R.id.tv_team_name_bottom, "field 'mTvTeamNameBottom'", TextView.class);
    // The score fields use the mv prefix, and holder code must use these exact names.
    target.mvScoreTop = Utils.findRequiredViewAsType(source, R.id.tv_score_top, "field 'mvScoreTop'", TextView.class);
    target.mvScoreBottom = Utils.findRequiredViewAsType(source, R.id.tv_score_bottom, "field 'mvScoreBottom'", TextView.class);
    target.mTvVideoState = Utils.findRequiredViewAsType(source, R.id.tv_video_state, "field 'mTvVideoState'", TextView.class);
    target.mTvGoalBall = Utils.findRequiredViewAsType(source, R.id.tv_goal_ball, "field 'mTvGoalBall'", TextView.class);
    // Both avatar views are bound as CircleImageView, which GameVideoRecordAdapter passes to
    // ImageLoader.
    target.mIvUserAvatarsBottom = Utils.findRequiredViewAsType(source, R.id.iv_user_avatars_bottom, "field 'mIvUserAvatarsBottom'", CircleImageView.class);
    target.mIvUserAvatarsTop = Utils.findRequiredViewAsType(source, R.id.iv_user_avatars_top, "field 'mIvUserAvatarsTop'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    GameVideoRecordAdapter.GameVideoRecordHolder target = this.target;
    // Calling unbind twice throws instead of silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHalfName = null;
    target.mTvSession = null;
    target.mTvTeamNameTop = null;
    target.mTvTeamNameBottom = null;
    target.mvScoreTop = null;
    target.mvScoreBottom = null;
    target.mTvVideoState = null;
    target.mTvGoalBall = null;
    target.mIvUserAvatarsBottom = null;
    target.mIvUserAvatarsTop = null;
  }
}
