/*
 * Binds the six view fields of a DorroLixListAdapterHolderSelect to views in a source layout, and
 * nulls them again on unbind. A lookup fails with an error naming the field when its id is absent
 * or the view is of the wrong class. mCurrentUseCircle is kept as a plain View with no class
 * check. No click listeners are attached, so unbind only clears fields. It may be called once; a
 * second call throws because target is already null.
 */
package com.zallenia.reee.adapter.dorroLix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class DorroLixListAdapter$DorroLixListAdapterHolderSelect_ViewBinding implements Unbinder {
  public DorroLixListAdapter.DorroLixListAdapterHolderSelect target;

  public DorroLixListAdapter$DorroLixListAdapterHolderSelect_ViewBinding(
      DorroLixListAdapter.DorroLixListAdapterHolderSelect target, View source) {
    this.target = target;

    target.mCircleAvatar = Utils.findRequiredViewAsType(source, R.id.circle_avatar, "field 'mCircleAvatar'", ImageView.class);
    target.mTvCircleName = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'mTvCircleName'", TextView.class);
    target.mTvCircleSlogan = Utils.findRequiredViewAsType(source, R.id.tv_circle_slogan, "field 'mTvCircleSlogan'", TextView.class);
    target.mCurrentUseCircle = Utils.findRequiredView(source, R.id.current_use_circle, "field 'mCurrentUseCircle'");
    target.mTvExitCircle = Utils.findRequiredViewAsType(source, R.id.tv_exit_circle, "field 'mTvExitCircle'", TextView.class);
    target.mTvUnreadMessage = Utils.findRequiredViewAsType(source, R.id.tv_unread_message, "field 'mTvUnreadMessage'", TextView.class);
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
