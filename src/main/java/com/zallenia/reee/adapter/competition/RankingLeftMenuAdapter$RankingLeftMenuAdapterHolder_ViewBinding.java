/*
 * Binds and clears the single menu-name TextView of a RankingLeftMenuAdapterHolder.
 * ButterKnife.bind locates this class by the holder's binary name plus "_ViewBinding", so its name
 * and constructor signature must stay unchanged.
 */
package com.zallenia.reee.adapter.competition;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class RankingLeftMenuAdapter$RankingLeftMenuAdapterHolder_ViewBinding implements Unbinder {
  public RankingLeftMenuAdapter.RankingLeftMenuAdapterHolder target;

  public RankingLeftMenuAdapter$RankingLeftMenuAdapterHolder_ViewBinding(
      RankingLeftMenuAdapter.RankingLeftMenuAdapterHolder target, View source) {
    this.target = target;

    target.mTvMenuName = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'mTvMenuName'", TextView.class);
  }

  @Override
  public void unbind() {
    RankingLeftMenuAdapter.RankingLeftMenuAdapterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMenuName = null;
  }
}
