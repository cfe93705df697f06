package com.zallenia.reee.adapter.dorroLix;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import c.a.c_2;

import com.zallenia.reee.R;

public class DorroLixListAdapter$DorroLixListAdapterHolder_ViewBinding implements Unbinder {
  public DorroLixListAdapter.DorroLixListAdapterHolder target;

  public DorroLixListAdapter$DorroLixListAdapterHolder_ViewBinding(
      DorroLixListAdapter.DorroLixListAdapterHolder target, View source) {
    this.target = target;

    target.mIvDorroLix = c_2.b(source, R.id.iv_ball_circle, "field 'mIvDorroLix'", ImageView.class);
    target.mTvStadiumName = c_2.b(source, R.id.tv_stadium_name, "field 'mTvStadiumName'", TextView.class);
    target.mTvStadiumAddress = c_2.b(source, R.id.tv_stadium_address, "field 'mTvStadiumAddress'", TextView.class);
    target.mLocalLayout = c_2.a(source, R.id.local_layout, "field 'mLocalLayout'");
    target.mLineBottom = c_2.a(source, R.id.line_bottom, "field 'mLineBottom'");
    target.mTvOperation = c_2.b(source, R.id.tv_operation, "field 'mTvOperation'", TextView.class);
    target.mDistanceLayout = c_2.b(source, R.id.distance_layout, "field 'mDistanceLayout'", FrameLayout.class);
    target.mTvDistance = c_2.b(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
  }

  @Override
  public void unbind() {
    DorroLixListAdapter.DorroLixListAdapterHolder target = this.target;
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
