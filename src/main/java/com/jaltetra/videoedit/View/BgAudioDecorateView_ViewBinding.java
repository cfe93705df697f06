/*
 * Binds the views of a BgAudioDecorateView layout under butterknife's Unbinder contract. The
 * constructor looks up each view by id under source, casts it to the field's type and assigns it
 * to target. It also attaches a BgAudioClickListener, built with this binding and the target, to
 * the image view. unbind may run once: it clears every bound field and detaches that listener.
 */
package com.jaltetra.videoedit.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import app.timeline.decorate.BgAudioClickListener;

import viewbind.util.ViewFinder;

import com.jaltetra.videoedit.R;
import com.jaltetra.videoedit.View.CutScrollLayout2.TailorMoveButton2;

public class BgAudioDecorateView_ViewBinding implements Unbinder {
  public BgAudioDecorateView target;

  /**
   * Kept because unbind clears target.img before it needs the same view to remove the click
   * listener.
   */
  public View imgClickTarget;

  public BgAudioDecorateView_ViewBinding(BgAudioDecorateView target, View source) {
    this.target = target;

    View view;
    // The string argument names the field being bound and, for img, the click method as well.
    view = ViewFinder.findRequiredView(source, R.id.img, "field 'img' and method 'onViewClicked'");
    target.img = ViewFinder.castView(view, R.id.img, "field 'img'", ImageView.class);
    imgClickTarget = view;
    view.setOnClickListener(new BgAudioClickListener(this, target));
    target.layoutContent = ViewFinder.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", RelativeLayout.class);
    target.layoutBlock = ViewFinder.findRequiredViewAsType(source, R.id.layoutBlock, "field 'layoutBlock'", RelativeLayout.class);
    target.viewBlockContent = ViewFinder.findRequiredView(source, R.id.viewBlockContent, "field 'viewBlockContent'");
    target.audiorecordwave = ViewFinder.findRequiredViewAsType(source, R.id.audiorecordwave, "field 'audiorecordwave'", AudioRecordWave.class);
    target.btnLeft = ViewFinder.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", TailorMoveButton2.class);
    target.btnRight = ViewFinder.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", TailorMoveButton2.class);
    target.layoutBlockBg = ViewFinder.findRequiredViewAsType(source, R.id.layoutBlockBg, "field 'layoutBlockBg'", LinearLayout.class);
    target.viewCover = ViewFinder.findRequiredView(source, R.id.viewCover, "field 'viewCover'");
    target.layoutBlock02Bg = ViewFinder.findRequiredView(source, R.id.layoutBlock02Bg, "field 'layoutBlock02Bg'");
    target.layoutBlock02 = ViewFinder.findRequiredViewAsType(source, R.id.layoutBlock02, "field 'layoutBlock02'", RelativeLayout.class);
    target.txtTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BgAudioDecorateView target = this.target;
    // target is cleared first, so a second unbind finds null and throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.layoutContent = null;
    target.layoutBlock = null;
    target.viewBlockContent = null;
    target.audiorecordwave = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.layoutBlockBg = null;
    target.viewCover = null;
    target.layoutBlock02Bg = null;
    target.layoutBlock02 = null;
    target.txtTitle = null;

    // With the listener detached, a click after unbind no longer reaches the target.
    imgClickTarget.setOnClickListener(null);
    imgClickTarget = null;
  }
}
