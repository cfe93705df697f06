/*
 * Wires DorroLixFragment to its layout. The constructor looks up 22 views by resource id and
 * assigns each to a fragment field, casting only where the field needs a concrete type. Nine of
 * those views also get their own click listener class, built with this binding and the fragment.
 * unbind reverses this in two passes: it nulls the fragment fields, then detaches the listeners
 * through the views kept here.
 */
package com.zallenia.reee.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zallenia.reee.view.RoundImageView;
import com.tencent.qcloud.tim.uikit.R;
import com.xj.marqueeview.MarqueeView;

import app.ui.DorroLixClickListenerA;
import app.ui.DorroLixClickListenerB;
import app.ui.DorroLixClickListener;
import app.ui.DorroLixClickListener2;
import app.ui.DorroLixClickListener3;
import app.ui.DorroLixClickAction;
import app.ui.DorroLixClickHandler;
import app.ui.DorroLixClickCallback;
import app.ui.DorroLixClickTarget;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds the views of DorroLixFragment by id and routes their clicks; each clickable view is also
 * kept here so unbind can detach its listener.
 */
public class DorroLixFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses that state to reject a repeated call.
   */
  public DorroLixFragment target;

  /**
   * This field and the eight below exist only so unbind can reach each clickable view and clear
   * its listener.
   */
  public View joinCountView;

  public View circleNameView;

  public View otherCircleView;

  public View addCircleView;

  public View moreCircleView;

  public View moreInfoView;

  public View avatarView;

  public View moreOperationView;

  public View backLayoutView;

  /**
   * The source must be the inflated root containing every bound id. Each findRequired call throws
   * on a missing id, so a layout missing any of these views fails during construction.
   */
  public DorroLixFragment_ViewBinding(final DorroLixFragment target, View source) {
    this.target = target;

    View view;
    // Only this id is read from the imported library R class; the other ids are given as numeric
    // resource values.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'mBackLayout' and method 'onViewClick'");
    target.mBackLayout = view;
    backLayoutView = view;
    // Each listener class is built with both this binding and the fragment; which fragment method
    // it calls is decided in that class.
    view.setOnClickListener(new DorroLixClickListenerA(this, target));
    target.mIvPageBlurCover = Utils.findRequiredViewAsType(source, 2131297221, "field 'mIvPageBlurCover'", ImageView.class);
    // Views bound with findRequiredView are kept as plain View fields; those passed to castView
    // are cast to that type.
    target.mPageBlurLayout = Utils.findRequiredView(source, 2131297569, "field 'mPageBlurLayout'");
    target.mIvTopImage = Utils.findRequiredViewAsType(source, 2131297281, "field 'mIvTopImage'", ImageView.class);
    view = Utils.findRequiredView(source, 2131297470, "field 'mMoreOperationLayout' and method 'onViewClick'");
    target.mMoreOperationLayout = view;
    moreOperationView = view;
    view.setOnClickListener(new DorroLixClickListenerB(this, target));
    view = Utils.findRequiredView(source, 2131298475, "field 'mTvMoreInfo' and method 'onViewClick'");
    target.mTvMoreInfo = view;
    moreInfoView = view;
    view.setOnClickListener(new DorroLixClickListener(this, target));
    target.mTopMessageLayout = Utils.findRequiredView(source, 2131298231, "field 'mTopMessageLayout'");
    view = Utils.findRequiredView(source, 2131296430, "field 'mDorroLixAvatar' and method 'onViewClick'");
    // castView throws, naming the field, when the view at this id is not a RoundImageView.
    target.mDorroLixAvatar = Utils.castView(view, 2131296430, "field 'mDorroLixAvatar'", RoundImageView.class);
    avatarView = view;
    view.setOnClickListener(new DorroLixClickListener2(this, target));
    target.mTopBg = Utils.findRequiredView(source, 2131298217, "field 'mTopBg'");
    view = Utils.findRequiredView(source, 2131296432, "field 'mDorroLixName' and method 'onViewClick'");
    target.mDorroLixName = Utils.castView(view, 2131296432, "field 'mDorroLixName'", TextView.class);
    circleNameView = view;
    view.setOnClickListener(new DorroLixClickListener3(this, target));
    target.mTvDorroLixSlogan = Utils.findRequiredViewAsType(source, 2131298310, "field 'mTvDorroLixSlogan'", TextView.class);
    target.mvOtherDorroLixName = Utils.findRequiredViewAsType(source, 2131298516, "field 'mvOtherDorroLixName'", TextView.class);
    view = Utils.findRequiredView(source, 2131297562, "field 'mOtherDorroLix' and method 'onViewClick'");
    target.mOtherDorroLix = view;
    otherCircleView = view;
    view.setOnClickListener(new DorroLixClickAction(this, target));
    // Views bound without a listener need no stored reference here, because unbind only nulls
    // their fragment fields.
    target.mvMsg = Utils.findRequiredViewAsType(source, 2131297493, "field 'mvMsg'", MarqueeView.class);
    view = Utils.findRequiredView(source, 2131298439, "field 'mTvJoinCount' and method 'onViewClick'");
    target.mTvJoinCount = Utils.castView(view, 2131298439, "field 'mTvJoinCount'", TextView.class);
    joinCountView = view;
    view.setOnClickListener(new DorroLixClickHandler(this, target));
    view = Utils.findRequiredView(source, 2131298474, "field 'mTvMoreCircle' and method 'onViewClick'");
    target.mTvMoreCircle = view;
    moreCircleView = view;
    view.setOnClickListener(new DorroLixClickCallback(this, target));
    view = Utils.findRequiredView(source, 2131298284, "field 'mTvAddCircle' and method 'onViewClick'");
    target.mTvAddCircle = view;
    addCircleView = view;
    view.setOnClickListener(new DorroLixClickTarget(this, target));
    // The remaining views are bound only for the fragment's use and receive no click handling.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, 2131296401, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mNewestPtrFrameLay = Utils.findRequiredViewAsType(source, 2131297516, "field 'mNewestPtrFrameLay'", PtrClassicFrameLayout.class);
    target.mPlay_rcv = Utils.findRequiredViewAsType(source, 2131297623, "field 'mPlay_rcv'", RecyclerView.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, 2131296602, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mTvOtherGroupUnreadMessageTip = Utils.findRequiredViewAsType(source, 2131298517, "field 'mTvOtherGroupUnreadMessageTip'", TextView.class);
  }

  @Override
  public void unbind() {
    DorroLixFragment target = this.target;
    // A second unbind call fails here instead of running on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackLayout = null;
    target.mIvPageBlurCover = null;
    target.mPageBlurLayout = null;
    target.mIvTopImage = null;
    target.mMoreOperationLayout = null;
    target.mTvMoreInfo = null;
    target.mTopMessageLayout = null;
    target.mDorroLixAvatar = null;
    target.mTopBg = null;
    target.mDorroLixName = null;
    target.mTvDorroLixSlogan = null;
    target.mvOtherDorroLixName = null;
    target.mOtherDorroLix = null;
    target.mvMsg = null;
    target.mTvJoinCount = null;
    target.mTvMoreCircle = null;
    target.mTvAddCircle = null;
    target.mAppBarLayout = null;
    target.mNewestPtrFrameLay = null;
    target.mPlay_rcv = null;
    target.mCollapsingToolbarLayout = null;
    target.mTvOtherGroupUnreadMessageTip = null;

    // Listeners are detached through the stored views because the fragment fields pointing to the
    // same views were just nulled. The order differs from binding order, but all nine clickable
    // views are cleared.
    joinCountView.setOnClickListener(null);
    joinCountView = null;
    circleNameView.setOnClickListener(null);
    circleNameView = null;
    otherCircleView.setOnClickListener(null);
    otherCircleView = null;
    addCircleView.setOnClickListener(null);
    addCircleView = null;
    moreCircleView.setOnClickListener(null);
    moreCircleView = null;
    moreInfoView.setOnClickListener(null);
    moreInfoView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    moreOperationView.setOnClickListener(null);
    moreOperationView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
