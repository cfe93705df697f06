/*
 * Finds the RecyclerView and the empty-text view of the pay list in the source view and stores
 * them on the activity. unbind sets both fields to null, and it throws IllegalStateException if
 * the bindings were already cleared.
 */
package com.zallenia.reee.activity.dorroLix;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;

public class AppointBallPayListActivity_ViewBinding implements Unbinder {
  public AppointBallPayListActivity target;

  public AppointBallPayListActivity_ViewBinding(AppointBallPayListActivity target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes the lookup throw, with the quoted field name
    // in the message.
    target.mRvPayList = Utils.findRequiredViewAsType(source, R.id.rv_pay_list, "field 'mRvPayList'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    AppointBallPayListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPayList = null;
    target.mEmptyView = null;
  }
}
