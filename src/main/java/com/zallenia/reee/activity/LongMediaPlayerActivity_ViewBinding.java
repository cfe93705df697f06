/*
 * Connects LongMediaPlayerActivity's view fields and click handlers to views found by id in a
 * source view. The constructor assigns each activity field. For each clickable view it keeps the
 * view in a field of this binding and attaches a listener built from this binding and the
 * activity. Views that are both a field and a click target are looked up once and then cast.
 * unbind clears the activity's fields, detaches every listener, drops the kept views, and throws
 * if called a second time.
 */
package com.zallenia.reee.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallenia.reee.view.longVideoProcessBar.GetPreviewView;
import com.zallenia.reee.view.longVideoProcessBar.GetPreviewViewPlayer;
import com.zallenia.reee.widget.BanTabLayout;
import com.zallenia.reee.widget.BanViewPager;
import com.tencent.qcloud.tim.uikit.R;

import app.ui.listener.LongMediaPlayerBackListener;
import app.ui.listener.LongMediaPlayerPlayListener;
import app.ui.listener.LongMediaPlayerClickHandlerA;
import app.ui.listener.LongMediaPlayerClickHandlerB;
import app.ui.listener.LongMediaPlayerClickHandlerC;
import app.ui.listener.LongMediaPlayerClickHandlerD;
import app.ui.listener.LongMediaPlayerClickHandlerE;
import app.ui.listener.LongMediaClickOne;
import app.ui.listener.LongMediaClickTwo;
import app.ui.listener.LongMediaClickThree;
import app.ui.listener.LongMediaClickFour;

public class LongMediaPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, which is how a repeated unbind is
   * detected.
   */
  public LongMediaPlayerActivity target;

  /**
   * Each View field of this binding holds one clickable view and, in this class, is used only so
   * that unbind can remove the listener the constructor set on it.
   */
  public View playImageClickView;

  public View backLayoutView;

  public View hideControlView;

  public View playButtonView;

  public View speedBtnBackgroundView;

  public View changeHalfparkBackgroundView;

  public View getChangeAngleView;

  public View getChangeAngleBottomView;

  public View getImageBigView;

  public View allScreenGetLayoutView;

  public View tvNextView;

  public LongMediaPlayerActivity_ViewBinding(final LongMediaPlayerActivity target, View source) {
    this.target = target;

    View view;
    // Typed lookups throw with the quoted description if the id is missing or if the view has a
    // different type.
    target.topLay = Utils.findRequiredViewAsType(source, 2131298223, "field 'topLay'", LinearLayout.class);
    // For a view that is both a field and a click target, one findRequiredView call serves both;
    // castView checks the type for the field, and the same untyped view receives the listener.
    view = Utils.findRequiredView(source, 2131296914, "field 'getImageBig' and method 'onClick'");
    target.getImageBig = Utils.castView(view, 2131296914, "field 'getImageBig'", TextView.class);
    getImageBigView = view;
    // Each listener is constructed with both the binding and the activity.
    view.setOnClickListener(new LongMediaPlayerClickHandlerC(this, target));
    view = Utils.findRequiredView(source, 2131296388, "field 'allScreenGetLayout' and method 'onClick'");
    target.allScreenGetLayout = Utils.castView(view, 2131296388, "field 'allScreenGetLayout'", RelativeLayout.class);
    allScreenGetLayoutView = view;
    view.setOnClickListener(new LongMediaPlayerClickHandlerD(this, target));
    target.getImageLittle = Utils.findRequiredViewAsType(source, 2131297041, "field 'getImageLittle'", ImageView.class);
    // GetPreviewViewPlayer, GetPreviewView, BanViewPager and BanTabLayout are app view classes;
    // the typed lookup makes sure the found view is of that class.
    target.getPlayer = Utils.findRequiredViewAsType(source, 2131297097, "field 'getPlayer'", GetPreviewViewPlayer.class);
    target.getAngle = Utils.findRequiredViewAsType(source, 2131297040, "field 'getAngle'", TextView.class);
    target.getPreviewImage = Utils.findRequiredViewAsType(source, 2131297036, "field 'getPreviewImage'", ImageView.class);
    view = Utils.findRequiredView(source, 2131297517, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, 2131297517, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new LongMediaPlayerClickHandlerE(this, target));
    target.tvBottomInfo = Utils.findRequiredViewAsType(source, 2131298320, "field 'tvBottomInfo'", TextView.class);
    target.progressState = Utils.findRequiredViewAsType(source, 2131297689, "field 'progressState'", RelativeLayout.class);
    target.imgProgress = Utils.findRequiredViewAsType(source, 2131297080, "field 'imgProgress'", ImageView.class);
    target.tvProgressValues = Utils.findRequiredViewAsType(source, 2131298549, "field 'tvProgressValues'", TextView.class);
    target.changHalfpark = Utils.findRequiredViewAsType(source, 2131298071, "field 'changHalfpark'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, 2131298823, "field 'mViewPager'", BanViewPager.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, 2131298074, "field 'tab_layout'", BanTabLayout.class);
    target.speed_btn = Utils.findRequiredViewAsType(source, 2131298013, "field 'speed_btn'", ImageView.class);
    // playImageView goes to the activity as an ImageView, and the same view is kept as
    // playImageClickView for unbind.
    view = Utils.findRequiredView(source, 2131297229, "field 'playImageView' and method 'onClick'");
    target.playImageView = Utils.castView(view, 2131297229, "field 'playImageView'", ImageView.class);
    playImageClickView = view;
    view.setOnClickListener(new LongMediaClickOne(this, target));
    target.getPreviewViewBottom = Utils.findRequiredViewAsType(source, 2131296469, "field 'getPreviewViewBottom'", GetPreviewView.class);
    // From here on each lookup binds only a click handler, so the activity gets no field for these
    // views.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    backLayoutView = view;
    view.setOnClickListener(new LongMediaClickTwo(this, target));
    view = Utils.findRequiredView(source, 2131296590, "method 'onClick'");
    hideControlView = view;
    view.setOnClickListener(new LongMediaClickThree(this, target));
    view = Utils.findRequiredView(source, 2131297156, "method 'onClick'");
    playButtonView = view;
    view.setOnClickListener(new LongMediaClickFour(this, target));
    view = Utils.findRequiredView(source, 2131298014, "method 'onClick'");
    speedBtnBackgroundView = view;
    // Which listener class serves which view is fixed only by these pairings, not by the field
    // names.
    view.setOnClickListener(new LongMediaPlayerBackListener(this, target));
    view = Utils.findRequiredView(source, 2131298072, "method 'onClick'");
    changeHalfparkBackgroundView = view;
    view.setOnClickListener(new LongMediaPlayerPlayListener(this, target));
    view = Utils.findRequiredView(source, 2131296540, "method 'onClick'");
    getChangeAngleView = view;
    view.setOnClickListener(new LongMediaPlayerClickHandlerA(this, target));
    view = Utils.findRequiredView(source, 2131298069, "method 'onClick'");
    getChangeAngleBottomView = view;
    view.setOnClickListener(new LongMediaPlayerClickHandlerB(this, target));
  }

  @Override
  public void unbind() {
    LongMediaPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not touch these fields; they no longer point at the layout's
    // views.
    target.topLay = null;
    target.getImageBig = null;
    target.allScreenGetLayout = null;
    target.getImageLittle = null;
    target.getPlayer = null;
    target.getAngle = null;
    target.getPreviewImage = null;
    target.tvNext = null;
    target.tvBottomInfo = null;
    target.progressState = null;
    target.imgProgress = null;
    target.tvProgressValues = null;
    target.changHalfpark = null;
    target.mViewPager = null;
    target.tab_layout = null;
    target.speed_btn = null;
    target.playImageView = null;
    target.getPreviewViewBottom = null;

    // Each listener is removed before its view reference is dropped, so none of the kept views
    // still carries a listener from this binding; these fields are set only by the constructor, so
    // unbind relies on it having completed.
    playImageClickView.setOnClickListener(null);
    playImageClickView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    hideControlView.setOnClickListener(null);
    hideControlView = null;
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    speedBtnBackgroundView.setOnClickListener(null);
    speedBtnBackgroundView = null;
    changeHalfparkBackgroundView.setOnClickListener(null);
    changeHalfparkBackgroundView = null;
    getChangeAngleView.setOnClickListener(null);
    getChangeAngleView = null;
    getChangeAngleBottomView.setOnClickListener(null);
    getChangeAngleBottomView = null;
    getImageBigView.setOnClickListener(null);
    getImageBigView = null;
    allScreenGetLayoutView.setOnClickListener(null);
    allScreenGetLayoutView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
