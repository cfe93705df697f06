/*
 * Binds the holder's report TextView from its item view on construction; unbind clears that field
 * and drops the holder reference, so calling unbind a second time throws IllegalStateException.
 */
package com.zallenia.reee.view.Detailsplay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class ReportsAdapter$ReportsAdapterHolder_ViewBinding implements Unbinder {
  public ReportsAdapter.ReportsAdapterHolder target;

  public ReportsAdapter$ReportsAdapterHolder_ViewBinding(ReportsAdapter.ReportsAdapterHolder target,
      View source) {
    this.target = target;

    // Throws if the item layout lacks tv_report or that view is not a TextView.
    target.mTvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'mTvReport'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportsAdapter.ReportsAdapterHolder target = this.target;
    if (target == null) throw new IllegalStateException("目标为空");
    this.target = null;

    target.mTvReport = null;
  }
}
