/*
 * Connects UserPageActivity's view fields to the views in its layout. The constructor looks up
 * each required view by id from source and assigns it to the target, and unbind clears those
 * fields and the target reference. ButterKnife.bind in the activity leads here.
 */
package com.zallenia.reee.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class UserPageActivity_ViewBinding implements Unbinder {
  public UserPageActivity target;


  public UserPageActivity_ViewBinding(UserPageActivity target, View source) {
    this.target = target;

    // findRequiredView throws, naming the field, when an id is missing from source, so a layout
    // mismatch shows at bind time.
    target.mTitle_lay = Utils.findRequiredView(source, R.id.mTitle_lay, "field 'mTitle_lay'");
    target.mTitle_Tv = Utils.findRequiredViewAsType(source, R.id.mTitle_Tv, "field 'mTitle_Tv'", TextView.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.mRcv, "field 'mRcv'", RecyclerView.class);
    target.mNodata_Tv = Utils.findRequiredViewAsType(source, R.id.mNodata_Tv, "field 'mNodata_Tv'", TextView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.mPtrFrame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mTitleLayUserPageBg = Utils.findRequiredView(source, R.id.mTitle_lay_user_page_bg, "field 'mTitleLayUserPageBg'");
  }

  public void unbind() {
    UserPageActivity target = this.target;
    // A second unbind throws because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle_lay = null;
    target.mTitle_Tv = null;
    target.mRcv = null;
    target.mNodata_Tv = null;
    target.mPtrFrame = null;
    target.mTitleLayUserPageBg = null;
  }
}
