/*
 * Binds the team name, win, loss, rate and points views of a TeamInfoAdapterHolder and nulls them
 * in unbind. ButterKnife.bind locates this class by the holder's binary name plus "_ViewBinding",
 * so the name and the (target, View) constructor must remain as they are.
 */
package com.zallenia.reee.adapter.competition;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class TeamInfoAdapter$TeamInfoAdapterHolder_ViewBinding implements Unbinder {
  public TeamInfoAdapter.TeamInfoAdapterHolder target;

  public TeamInfoAdapter$TeamInfoAdapterHolder_ViewBinding(
      TeamInfoAdapter.TeamInfoAdapterHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or is not a TextView, naming the field in the
    // message.
    target.mTvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'mTvTeamName'", TextView.class);
    target.mTvVictoryCount = Utils.findRequiredViewAsType(source, R.id.tv_victory_count, "field 'mTvVictoryCount'", TextView.class);
    target.mTvDefeatCount = Utils.findRequiredViewAsType(source, R.id.tv_defeat_count, "field 'mTvDefeatCount'", TextView.class);
    target.mTvSuccessRate = Utils.findRequiredViewAsType(source, R.id.tv_success_rate, "field 'mTvSuccessRate'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamInfoAdapter.TeamInfoAdapterHolder target = this.target;
    // A repeated unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTeamName = null;
    target.mTvVictoryCount = null;
    target.mTvDefeatCount = null;
    target.mTvSuccessRate = null;
    target.mTvScore = null;
  }
}
