/*
 * Connects MeFragment to its inflated layout. The constructor finds each required view in the
 * source view, assigns the ones the fragment keeps to its fields, and attaches a click listener,
 * built with this binding and the fragment, to every tappable row. Each tappable view is also kept
 * in its own field here so unbind can detach its listener later. unbind may run only once: it
 * clears the fragment's view fields and all listeners, and a second call throws.
 */
package com.zallenia.reee.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import viewbind.util.ViewFinder;

import com.zallenia.reee.R;

import app.ui.MeFragmentHitListener;
import app.ui.MeFragmentClickListenerC;
import app.ui.MeFragmentClickListener;
import app.ui.MeFragmentClickListener2;
import app.ui.MeFragmentClick6;
import app.ui.MeFragmentClick1;
import app.ui.MeFragmentClickListenerA;
import app.ui.MeFragmentClick5;
import app.ui.MeFragmentClick3;
import app.ui.MeClickListener;
import app.ui.MeFragmentPressListener;
import app.ui.MeFragmentTapListener;
import app.ui.MeFragmentClickListenerD;
import app.ui.MeFragmentClickListenerB;
import app.ui.MeFragmentClickListener22;
import app.ui.MeFragmentClick2;
import app.ui.MeBindingClickListener;
import app.ui.MeFragmentClick4;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  public MeFragment target;

  /**
   * Each view field below holds one view that got a click listener in the constructor, in the same
   * order, so unbind can remove that listener; this first one holds the user_head view.
   */
  public View view2131298737;

  public View view2131297437;

  public View view2131296762;

  public View view2131297975;

  public View view2131297299;

  public View view2131298876;

  public View view2131297830;

  public View view2131297496;

  public View view2131297494;

  public View view2131297495;

  public View view2131297497;

  public View view2131298058;

  public View view2131297953;

  public View view2131296352;

  public View view2131297674;

  public View view2131296273;

  public View view2131297461;

  public View view2131297501;

  /**
   * Each lookup passes a description naming the fragment field and, for tappable views, the
   * onClick method the view serves.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // user_head is both a field and a tap target: the found view is cast to ImageView, stored on
    // the fragment and in its own binding field, then given a listener.
    view = ViewFinder.findRequiredView(source, R.id.user_head, "field 'mUser_head' and method 'onClick'");
    target.mUser_head = ViewFinder.castView(view, R.id.user_head, "field 'mUser_head'", ImageView.class);
    view2131298737 = view;
    view.setOnClickListener(new MeBindingClickListener(this, target));
    // Views the fragment only displays get a typed lookup and no listener.
    target.mUserHeadBg = ViewFinder.findRequiredViewAsType(source, R.id.user_head_bg, "field 'mUserHeadBg'", ImageView.class);
    target.mSignature = ViewFinder.findRequiredViewAsType(source, R.id.signature, "field 'mSignature'", TextView.class);
    target.mIvV = ViewFinder.findRequiredViewAsType(source, R.id.v, "field 'mIvV'", ImageView.class);
    target.mNickname = ViewFinder.findRequiredViewAsType(source, R.id.nickname, "field 'mNickname'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.message_layout, "field 'mMessage' and method 'onClick'");
    target.mMessage = view;
    view2131297437 = view;
    view.setOnClickListener(new MeClickListener(this, target));
    target.mMyNewFansRedTip = ViewFinder.findRequiredView(source, R.id.share_tips, "field 'mMyNewFansRedTip'");
    target.hasMsg = ViewFinder.findRequiredView(source, R.id.has_msg, "field 'hasMsg'");
    view = ViewFinder.findRequiredView(source, R.id.edit_info, "field 'mEdit_info' and method 'onClick'");
    target.mEdit_info = view;
    view2131296762 = view;
    view.setOnClickListener(new MeFragmentClick1(this, target));
    target.mFeedback_count = ViewFinder.findRequiredViewAsType(source, R.id.feedback_count, "field 'mFeedback_count'", TextView.class);
    target.mTvFocusNumber = ViewFinder.findRequiredViewAsType(source, R.id.tv_focus_number, "field 'mTvFocusNumber'", TextView.class);
    target.mTvFansNumber = ViewFinder.findRequiredViewAsType(source, R.id.tv_fans_number, "field 'mTvFansNumber'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.layout_shopping, "field 'mShoppingLayout' and method 'onClick'");
    target.mShoppingLayout = view;
    view2131297975 = view;
    view.setOnClickListener(new MeFragmentClick2(this, target));
    target.mShoppingBottomLine = ViewFinder.findRequiredView(source, R.id.v_shopping, "field 'mShoppingBottomLine'");
    view = ViewFinder.findRequiredView(source, R.id.layout_join_group, "field 'mJoinGroupLayout' and method 'onClick'");
    target.mJoinGroupLayout = view;
    view2131297299 = view;
    view.setOnClickListener(new MeFragmentClick3(this, target));
    target.mJoinGroupBottomLine = ViewFinder.findRequiredView(source, R.id.v_join_group, "field 'mJoinGroupBottomLine'");
    view = ViewFinder.findRequiredView(source, R.id.layout_yellow_v_update, "field 'mYellowVUpdateLayout' and method 'onClick'");
    target.mYellowVUpdateLayout = view;
    view2131298876 = view;
    view.setOnClickListener(new MeFragmentClick4(this, target));
    // From here on the rows are tap targets only. The fragment keeps no field for them, so they
    // are held only by these binding fields.
    view = ViewFinder.findRequiredView(source, R.id.help, "method 'onClick'");
    view2131297830 = view;
    view.setOnClickListener(new MeFragmentClick5(this, target));
    view = ViewFinder.findRequiredView(source, R.id.my_dynamic, "method 'onClick'");
    view2131297496 = view;
    view.setOnClickListener(new MeFragmentClick6(this, target));
    view = ViewFinder.findRequiredView(source, R.id.my_collection, "method 'onClick'");
    view2131297494 = view;
    view.setOnClickListener(new MeFragmentClickListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.my_concern, "method 'onClick'");
    view2131297495 = view;
    view.setOnClickListener(new MeFragmentClickListener2(this, target));
    view = ViewFinder.findRequiredView(source, R.id.my_share, "method 'onClick'");
    view2131297497 = view;
    view.setOnClickListener(new MeFragmentClickListener22(this, target));
    view = ViewFinder.findRequiredView(source, R.id.feedback, "method 'onClick'");
    view2131298058 = view;
    view.setOnClickListener(new MeFragmentClickListenerA(this, target));
    view = ViewFinder.findRequiredView(source, R.id.settings, "method 'onClick'");
    view2131297953 = view;
    view.setOnClickListener(new MeFragmentClickListenerB(this, target));
    view = ViewFinder.findRequiredView(source, R.id.layout_agreement, "method 'onClick'");
    view2131296352 = view;
    view.setOnClickListener(new MeFragmentClickListenerC(this, target));
    view = ViewFinder.findRequiredView(source, R.id.layout_privacy, "method 'onClick'");
    view2131297674 = view;
    view.setOnClickListener(new MeFragmentClickListenerD(this, target));
    view = ViewFinder.findRequiredView(source, R.id.about_us, "method 'onClick'");
    view2131296273 = view;
    view.setOnClickListener(new MeFragmentHitListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.monthly_download, "method 'onClick'");
    view2131297461 = view;
    view.setOnClickListener(new MeFragmentPressListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.my_order, "method 'onClick'");
    view2131297501 = view;
    // The pay row is not bound here; MeFragment.updatePayLayoutVisibility finds it from the root
    // view itself.
    view.setOnClickListener(new MeFragmentTapListener(this, target));
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice. Nulling
    // target first makes every later call fail the same way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields assigned in the constructor are cleared; MeFragment fields such as rootView,
    // payLayout and user are left as they are.
    target.mUser_head = null;
    target.mUserHeadBg = null;
    target.mSignature = null;
    target.mIvV = null;
    target.mNickname = null;
    target.mMessage = null;
    target.mMyNewFansRedTip = null;
    target.hasMsg = null;
    target.mEdit_info = null;
    target.mFeedback_count = null;
    target.mTvFocusNumber = null;
    target.mTvFansNumber = null;
    target.mShoppingLayout = null;
    target.mShoppingBottomLine = null;
    target.mJoinGroupLayout = null;
    target.mJoinGroupBottomLine = null;
    target.mYellowVUpdateLayout = null;

    // Each stored view has its listener removed before its field is dropped, so the listener
    // objects built with this binding and the fragment are no longer reachable from the views.
    view2131298737.setOnClickListener(null);
    view2131298737 = null;
    view2131297437.setOnClickListener(null);
    view2131297437 = null;
    view2131296762.setOnClickListener(null);
    view2131296762 = null;
    view2131297975.setOnClickListener(null);
    view2131297975 = null;
    view2131297299.setOnClickListener(null);
    view2131297299 = null;
    view2131298876.setOnClickListener(null);
    view2131298876 = null;
    view2131297830.setOnClickListener(null);
    view2131297830 = null;
    view2131297496.setOnClickListener(null);
    view2131297496 = null;
    view2131297494.setOnClickListener(null);
    view2131297494 = null;
    view2131297495.setOnClickListener(null);
    view2131297495 = null;
    view2131297497.setOnClickListener(null);
    view2131297497 = null;
    view2131298058.setOnClickListener(null);
    view2131298058 = null;
    view2131297953.setOnClickListener(null);
    view2131297953 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
    view2131297674.setOnClickListener(null);
    view2131297674 = null;
    view2131296273.setOnClickListener(null);
    view2131296273 = null;
    view2131297461.setOnClickListener(null);
    view2131297461 = null;
    view2131297501.setOnClickListener(null);
    view2131297501 = null;
  }
}
