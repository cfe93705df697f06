/*
 * Binds the fragment's views for ButterKnife. The constructor finds six required views in the
 * inflated layout and assigns them to the fragment's public fields. unbind clears those fields and
 * throws if it is called a second time.
 */
package com.zallenia.reee.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class MyBallParkFragment_ViewBinding implements Unbinder {
  public MyBallParkFragment target;

  /**
   * Each lookup throws if its view id is missing from the layout, naming the field in the message.
   */
  public MyBallParkFragment_ViewBinding(MyBallParkFragment target, View source) {
    this.target = target;

    target.mTopLayout = Utils.findRequiredView(source, R.id.mTopLayout, "field 'mTopLayout'");
    target.mTvSortName = Utils.findRequiredViewAsType(source, R.id.mTvSortName, "field 'mTvSortName'", TextView.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tvPermission, "field 'tvPermission'", TextView.class);
    target.mArrowBlack = Utils.findRequiredViewAsType(source, R.id.mArrowBlack, "field 'mArrowBlack'", ImageView.class);
    target.mSelectSortType = Utils.findRequiredViewAsType(source, R.id.mSelectSortType, "field 'mSelectSortType'", LinearLayout.class);
    target.ptr_listview = Utils.findRequiredViewAsType(source, R.id.ptr_listview, "field 'ptr_listview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyBallParkFragment target = this.target;
    // Clearing target first makes a repeated unbind fail instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopLayout = null;
    target.mTvSortName = null;
    target.tvPermission = null;
    target.mArrowBlack = null;
    target.mSelectSortType = null;
    target.ptr_listview = null;
  }
}
