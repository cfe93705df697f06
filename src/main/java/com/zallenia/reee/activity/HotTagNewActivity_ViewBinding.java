/*
 * Looks up each of HotTagNewActivity's view fields by id in a source view and assigns it, then
 * attaches a HotTagClickListener to the back_layout view; unbind undoes all of this. Construction
 * must come before any use of those fields. unbind may run only once, because it clears target
 * first and throws when called again.
 */
package com.zallenia.reee.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tencent.qcloud.tim.uikit.R;

import app.ui.listener.HotTagClickListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HotTagNewActivity_ViewBinding implements Unbinder {
  public HotTagNewActivity target;

  public View backLayoutView;

  public HotTagNewActivity_ViewBinding(final HotTagNewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is missing or, for the
    // typed lookups, if the view has a different type.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, 2131296401, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, 2131298211, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, 2131296602, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, 2131297429, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, 2131298494, "field 'mTvNotice'", TextView.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, 2131296421, "field 'mBackBtn'", ImageView.class);
    target.mRvTags = Utils.findRequiredViewAsType(source, 2131297868, "field 'mRvTags'", RecyclerView.class);
    target.mNoDataLay = Utils.findRequiredView(source, 2131297525, "field 'mNoDataLay'");
    // back_layout gets no activity field; its view is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    backLayoutView = view;
    // The listener is built from both this binding and the activity.
    view.setOnClickListener(new HotTagClickListener(this, target));
  }

  @Override
  public void unbind() {
    HotTagNewActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the layout's views.
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mPtrFrame = null;
    target.mTvNotice = null;
    target.mBackBtn = null;
    target.mRvTags = null;
    target.mNoDataLay = null;

    // The listener is removed before the kept view reference is dropped.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
