/*
 * Finds four views in the source view and stores them on DorroLixMemberListActivity: the member
 * RecyclerView, the empty tip, the title-bar text view and the pull-to-refresh layout. Each lookup
 * throws if its view is missing or of the wrong type. unbind sets all four fields to null, and it
 * throws IllegalStateException if the bindings were already cleared.
 */
package com.zallenia.reee.activity.dorroLix;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DorroLixMemberListActivity_ViewBinding implements Unbinder {
  public DorroLixMemberListActivity target;

  public DorroLixMemberListActivity_ViewBinding(DorroLixMemberListActivity target, View source) {
    this.target = target;

    target.mRvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'mRvMember'", RecyclerView.class);
    target.mTvEmptyTip = Utils.findRequiredView(source, R.id.tv_empty_tip, "field 'mTvEmptyTip'");
    // mTvTitle is the title-bar text that initView later sets to the member count, so it must be
    // bound before initView runs.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.view_title_bar, "field 'mTvTitle'", TextView.class);
    target.mPtrFrameLay = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mPtrFrameLay'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    DorroLixMemberListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMember = null;
    target.mTvEmptyTip = null;
    target.mTvTitle = null;
    target.mPtrFrameLay = null;
  }
}
