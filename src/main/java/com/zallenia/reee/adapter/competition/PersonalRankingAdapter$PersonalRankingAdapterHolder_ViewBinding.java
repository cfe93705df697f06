/*
 * Attaches a PersonalRankingAdapterHolder to the eleven views of one row and later releases them.
 * ButterKnife.bind in the holder's constructor finds this class by the holder's binary class name
 * plus "_ViewBinding" and calls its (target, View) constructor. Renaming either class or changing
 * that signature therefore breaks binding at runtime, not at build time.
 */
package com.zallenia.reee.adapter.competition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class PersonalRankingAdapter$PersonalRankingAdapterHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; null afterwards marks the binding as
   * cleared.
   */
  public PersonalRankingAdapter.PersonalRankingAdapterHolder target;

  public PersonalRankingAdapter$PersonalRankingAdapterHolder_ViewBinding(
      PersonalRankingAdapter.PersonalRankingAdapterHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the given class. A missing id or
    // a wrong view type makes the call throw, with the quoted field name in the message, so a
    // layout lacking any of these views fails when the row is created rather than later.
    target.mTvCompetitionName = Utils.findRequiredViewAsType(source, R.id.tv_competition_name, "field 'mTvCompetitionName'", TextView.class);
    target.mTvPlayingMethod = Utils.findRequiredViewAsType(source, R.id.tv_playing_method, "field 'mTvPlayingMethod'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvJoinCount = Utils.findRequiredViewAsType(source, R.id.tv_join_count, "field 'mTvJoinCount'", TextView.class);
    target.mTvApplyState = Utils.findRequiredViewAsType(source, R.id.tv_apply_state, "field 'mTvApplyState'", TextView.class);
    target.mImageOne = Utils.findRequiredViewAsType(source, R.id.image_one, "field 'mImageOne'", ImageView.class);
    target.mImageTow = Utils.findRequiredViewAsType(source, R.id.image_tow, "field 'mImageTow'", ImageView.class);
    target.mImageThree = Utils.findRequiredViewAsType(source, R.id.image_three, "field 'mImageThree'", ImageView.class);
    target.mImageFour = Utils.findRequiredViewAsType(source, R.id.image_four, "field 'mImageFour'", ImageView.class);
    target.mMatchBackPlay = Utils.findRequiredViewAsType(source, R.id.match_back_play, "field 'mMatchBackPlay'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalRankingAdapter.PersonalRankingAdapterHolder target = this.target;
    // A second unbind finds target already null and throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder's view fields are null, so bindItem must not run on this
    // holder again.
    target.mTvCompetitionName = null;
    target.mTvPlayingMethod = null;
    target.mTvAddress = null;
    target.mTvDate = null;
    target.mTvJoinCount = null;
    target.mTvApplyState = null;
    target.mImageOne = null;
    target.mImageTow = null;
    target.mImageThree = null;
    target.mImageFour = null;
    target.mMatchBackPlay = null;
  }
}
