/*
 * Sets SelectGameFragment's six view fields from the inflated layout by id and type, with no click
 * wiring, and nulls them in unbind.
 */
package com.zallenia.reee.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class SelectGameFragment_ViewBinding implements Unbinder {
  public SelectGameFragment target;

  public SelectGameFragment_ViewBinding(SelectGameFragment target, View source) {
    this.target = target;

    target.mRvGameList = Utils.findRequiredViewAsType(source, R.id.rv_game, "field 'mRvGameList'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvGameName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvGameName'", TextView.class);
    target.mTvGamePlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'mTvGamePlace'", TextView.class);
    target.mTvGameTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvGameTime'", TextView.class);
    target.mGameInfoLayout = Utils.findRequiredView(source, R.id.ll_info, "field 'mGameInfoLayout'");
  }

  @Override
  public void unbind() {
    SelectGameFragment target = this.target;
    // A second unbind sees target already null and throws, so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvGameList = null;
    target.mTvEmpty = null;
    target.mTvGameName = null;
    target.mTvGamePlace = null;
    target.mTvGameTime = null;
    target.mGameInfoLayout = null;
  }
}
