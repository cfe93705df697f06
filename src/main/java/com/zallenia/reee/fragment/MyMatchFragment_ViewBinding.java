/*
 * Binds MyMatchFragment's fields to views in its inflated layout and wires the rl_myself click to
 * MyMatchClickTarget. The constructor looks up each required view by id and type; unbind clears
 * the fields and the listener, and can run only once.
 */
package com.zallenia.reee.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;
import com.zallenia.reee.view.AdapterView.ZpRelativeLayout;
import com.zallenia.reee.widget.radarView.RadarView;

import app.ui.MyMatchClickTarget;

public class MyMatchFragment_ViewBinding implements Unbinder {
  public MyMatchFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  public View myselfView;

  public MyMatchFragment_ViewBinding(final MyMatchFragment target, View source) {
    this.target = target;

    View view;
    target.mRadarView = Utils.findRequiredViewAsType(source, R.id.radar_view, "field 'mRadarView'", RadarView.class);
    target.mRvEntryRecordList = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRvEntryRecordList'", RecyclerView.class);
    target.mUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'mUserInfoLayout'", ZpRelativeLayout.class);
    target.mTvCurrentMatchName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'mTvCurrentMatchName'", TextView.class);
    target.mChangMatchLayout = Utils.findRequiredView(source, R.id.ll_game_info, "field 'mChangMatchLayout'");
    view = Utils.findRequiredView(source, R.id.rl_myself, "method 'onClick'");
    myselfView = view;
    view.setOnClickListener(new MyMatchClickTarget(this, target));
  }

  @Override
  public void unbind() {
    MyMatchFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadarView = null;
    target.mRvEntryRecordList = null;
    target.mUserInfoLayout = null;
    target.mTvCurrentMatchName = null;
    target.mChangMatchLayout = null;

    myselfView.setOnClickListener(null);
    myselfView = null;
  }
}
