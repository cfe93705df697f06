/*
 * Connects the view fields of AppointBallActivity to views inside the source view. Clicks on the
 * title-bar right layout and the back layout go to listener objects built from this binding and
 * the activity. Each required lookup throws at bind time if its view is missing, and the quoted
 * field or method text is used in the message. unbind clears the activity's four view fields and
 * detaches both click listeners. It may run only once, and a second call throws
 * IllegalStateException.
 */
package com.zallenia.reee.activity.dorroLix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;

import app.dorrolix.callback.AppointBallClickListener;
import app.dorrolix.callback.AppointBallClickListener2;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AppointBallActivity_ViewBinding implements Unbinder {
  public AppointBallActivity target;

  /**
   * The clicked views are kept here so that unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  public View view2131297798;

  public View view2131299236;

  public AppointBallActivity_ViewBinding(final AppointBallActivity target, View source) {
    this.target = target;

    View view;
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.ll_empty_view, "field 'mEmptyLayout'");
    target.mPtrFrameLay = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mPtrFrameLay'", PtrClassicFrameLayout.class);
    target.mRvMatch = Utils.findRequiredViewAsType(source, R.id.rv_appoint_ball, "field 'mRvMatch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.view_title_bar_right_layout, "field 'mRightLayout' and method 'onViewClick'");
    target.mRightLayout = view;
    view2131297798 = view;
    view.setOnClickListener(new AppointBallClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClick'");
    view2131299236 = view;
    view.setOnClickListener(new AppointBallClickListener2(this, target));
  }

  @Override
  public void unbind() {
    AppointBallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
    target.mPtrFrameLay = null;
    target.mRvMatch = null;
    target.mRightLayout = null;

    view2131297798.setOnClickListener(null);
    view2131297798 = null;
    view2131299236.setOnClickListener(null);
    view2131299236 = null;
  }
}
