package com.zallenia.reee.adapter.dorroLix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import c.a.c_2;

import com.zallenia.reee.R;

public class DorroLixListAdapter$DorroLixListAdapterHolderSelect_ViewBinding implements Unbinder {
  public DorroLixListAdapter.DorroLixListAdapterHolderSelect target;

  public DorroLixListAdapter$DorroLixListAdapterHolderSelect_ViewBinding(
      DorroLixListAdapter.DorroLixListAdapterHolderSelect target, View source) {
    this.target = target;

    target.mCircleAvatar = c_2.b(source, R.id.circle_avatar, "field 'mCircleAvatar'", ImageView.class);
    target.mTvCircleName = c_2.b(source, R.id.tv_circle_name, "field 'mTvCircleName'", TextView.class);
    target.mTvCircleSlogan = c_2.b(source, R.id.tv_circle_slogan, "field 'mTvCircleSlogan'", TextView.class);
    target.mCurrentUseCircle = c_2.a(source, R.id.current_use_circle, "field 'mCurrentUseCircle'");
    target.mTvExitCircle = c_2.b(source, R.id.tv_exit_circle, "field 'mTvExitCircle'", TextView.class);
    target.mTvUnreadMessage = c_2.b(source, R.id.tv_unread_message, "field 'mTvUnreadMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    DorroLixListAdapter.DorroLixListAdapterHolderSelect target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleAvatar = null;
    target.mTvCircleName = null;
    target.mTvCircleSlogan = null;
    target.mCurrentUseCircle = null;
    target.mTvExitCircle = null;
    target.mTvUnreadMessage = null;
  }
}
