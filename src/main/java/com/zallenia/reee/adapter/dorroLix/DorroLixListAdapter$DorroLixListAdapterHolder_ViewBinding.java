/*
 * Binds the eight view fields of a DorroLixListAdapterHolder to views in a source layout. unbind
 * nulls those fields and drops the holder. No click listeners are attached here, so unbind has
 * nothing to detach.
 */
package com.zallenia.reee.adapter.dorroLix;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class DorroLixListAdapter$DorroLixListAdapterHolder_ViewBinding implements Unbinder {
  public DorroLixListAdapter.DorroLixListAdapterHolder target;

  public DorroLixListAdapter$DorroLixListAdapterHolder_ViewBinding(
      DorroLixListAdapter.DorroLixListAdapterHolder target, View source) {
    this.target = target;

    // Field names and ids need not match: mIvDorroLix is taken from iv_ball_circle. Renaming
    // either side means checking this mapping.
    target.mIvDorroLix = Utils.findRequiredViewAsType(source, R.id.iv_ball_circle, "field 'mIvDorroLix'", ImageView.class);
    target.mTvStadiumName = Utils.findRequiredViewAsType(source, R.id.tv_stadium_name, "field 'mTvStadiumName'", TextView.class);
    target.mTvStadiumAddress = Utils.findRequiredViewAsType(source, R.id.tv_stadium_address, "field 'mTvStadiumAddress'", TextView.class);
    // mLocalLayout and mLineBottom are plain Views looked up without a class check.
    // mDistanceLayout, by contrast, must be a FrameLayout or binding fails.
    target.mLocalLayout = Utils.findRequiredView(source, R.id.local_layout, "field 'mLocalLayout'");
    target.mLineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'mLineBottom'");
    target.mTvOperation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'mTvOperation'", TextView.class);
    target.mDistanceLayout = Utils.findRequiredViewAsType(source, R.id.distance_layout, "field 'mDistanceLayout'", FrameLayout.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
  }

  @Override
  public void unbind() {
    DorroLixListAdapter.DorroLixListAdapterHolder target = this.target;
    // A second call throws here, because the first call nulls target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDorroLix = null;
    target.mTvStadiumName = null;
    target.mTvStadiumAddress = null;
    target.mLocalLayout = null;
    target.mLineBottom = null;
    target.mTvOperation = null;
    target.mDistanceLayout = null;
    target.mTvDistance = null;
  }
}
