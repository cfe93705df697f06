/*
 * Sets RecommendFragment's list field from the rv_homepage_list view of the inflated layout, and
 * clears it in unbind.
 */
package com.zallenia.reee.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class RecommendFragment_ViewBinding implements Unbinder {
  public RecommendFragment target;

  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    target.mPlay_rcv = Utils.findRequiredViewAsType(source, R.id.rv_homepage_list, "field 'mPlay_rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommendFragment target = this.target;
    // Nulling target first means a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlay_rcv = null;
  }
}
