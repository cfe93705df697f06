/*
 * Attaches a RankingContentAdapterHolder to its position, avatar, name and value views and nulls
 * them again in unbind. ButterKnife.bind finds this class by the holder's binary name plus
 * "_ViewBinding", so that name and the (target, View) constructor must stay as they are.
 */
package com.zallenia.reee.adapter.competition;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallenia.reee.R;
import com.zallenia.reee.view.RoundImageView;

public class RankingContentAdapter$RankingContentAdapterHolder_ViewBinding implements Unbinder {
  public RankingContentAdapter.RankingContentAdapterHolder target;

  public RankingContentAdapter$RankingContentAdapterHolder_ViewBinding(
      RankingContentAdapter.RankingContentAdapterHolder target, View source) {
    this.target = target;

    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    // The avatar is cast to RoundImageView, so the layout must declare that type at this id or the
    // lookup throws.
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", RoundImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvRankingValue = Utils.findRequiredViewAsType(source, R.id.tv_ranking_value, "field 'mTvRankingValue'", TextView.class);
  }

  @Override
  public void unbind() {
    RankingContentAdapter.RankingContentAdapterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPosition = null;
    target.mIvUserAvatar = null;
    target.mTvUserName = null;
    target.mTvRankingValue = null;
  }
}
