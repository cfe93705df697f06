/*
 * Binds ArenaIntroducedFragment's views by resource id into the fragment's public fields. It
 * attaches a separate click listener, holding this binding and the fragment, to the address view,
 * the four image views and one further view that has no fragment field. Each clickable view is
 * also stored here so unbind can detach its listener. unbind clears the fragment fields first,
 * then the listeners. It works only once, because a second call throws.
 */
package com.zallenia.reee.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.ui.ArenaFragmentClick1;
import app.ui.ArenaFragmentClick2;
import app.ui.ArenaFragmentClick3;
import app.ui.ArenaFragmentClick4;
import app.ui.ArenaIntroducedClickListener;
import app.ui.ArenaIntroducedTapListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ArenaIntroducedFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  public ArenaIntroducedFragment target;

  public View arenaAddressView;

  public View firstImageView;

  public View secondImageView;

  public View thirdImageView;

  public View fourthImageView;

  /**
   * Held only so unbind can remove its listener, because the fragment keeps no field for this
   * view.
   */
  public View phoneView;

  public ArenaIntroducedFragment_ViewBinding(final ArenaIntroducedFragment target, View source) {
    this.target = target;

    View view;
    // Views bound with findRequiredViewAsType carry no click handling; the ones found through findRequiredView and then cast
    // also get a listener below.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, 2131296437, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mTvArenaName = Utils.findRequiredViewAsType(source, 2131298305, "field 'mTvArenaName'", TextView.class);
    target.mTvArenaIntroduced = Utils.findRequiredViewAsType(source, 2131298304, "field 'mTvArenaIntroduced'", TextView.class);
    target.mTvBankingHours = Utils.findRequiredViewAsType(source, 2131298311, "field 'mTvBankingHours'", TextView.class);
    // findRequiredView throws when the id is absent from the inflated layout. The description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, 2131298303, "field 'mvArenaAddress' and method 'onClick'");
    target.mvArenaAddress = Utils.castView(view, 2131298303, "field 'mvArenaAddress'", TextView.class);
    arenaAddressView = view;
    view.setOnClickListener(new ArenaFragmentClick1(this, target));
    view = Utils.findRequiredView(source, 2131297176, "field 'mIvFirst' and method 'onClick'");
    target.mIvFirst = Utils.castView(view, 2131297176, "field 'mIvFirst'", ImageView.class);
    firstImageView = view;
    view.setOnClickListener(new ArenaFragmentClick2(this, target));
    view = Utils.findRequiredView(source, 2131297252, "field 'mIvSecond' and method 'onClick'");
    target.mIvSecond = Utils.castView(view, 2131297252, "field 'mIvSecond'", ImageView.class);
    secondImageView = view;
    view.setOnClickListener(new ArenaFragmentClick3(this, target));
    view = Utils.findRequiredView(source, 2131297270, "field 'mIvThree' and method 'onClick'");
    target.mIvThree = Utils.castView(view, 2131297270, "field 'mIvThree'", ImageView.class);
    thirdImageView = view;
    view.setOnClickListener(new ArenaFragmentClick4(this, target));
    view = Utils.findRequiredView(source, 2131297179, "field 'mIvFour' and method 'onClick'");
    target.mIvFour = Utils.castView(view, 2131297179, "field 'mIvFour'", ImageView.class);
    fourthImageView = view;
    view.setOnClickListener(new ArenaIntroducedClickListener(this, target));
    // This view is bound only for its click, so no castView step or fragment assignment follows.
    view = Utils.findRequiredView(source, 2131297276, "method 'onClick'");
    phoneView = view;
    view.setOnClickListener(new ArenaIntroducedTapListener(this, target));
  }

  @Override
  public void unbind() {
    ArenaIntroducedFragment target = this.target;
    // A repeated unbind fails here instead of touching the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mTvArenaName = null;
    target.mTvArenaIntroduced = null;
    target.mTvBankingHours = null;
    target.mvArenaAddress = null;
    target.mIvFirst = null;
    target.mIvSecond = null;
    target.mIvThree = null;
    target.mIvFour = null;

    // Listeners are removed through the views stored on this binding, because the fragment's
    // fields for the same views were set to null above.
    arenaAddressView.setOnClickListener(null);
    arenaAddressView = null;
    firstImageView.setOnClickListener(null);
    firstImageView = null;
    secondImageView.setOnClickListener(null);
    secondImageView = null;
    thirdImageView.setOnClickListener(null);
    thirdImageView = null;
    fourthImageView.setOnClickListener(null);
    fourthImageView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
