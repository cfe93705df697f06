/*
 * ButterKnife binding for RecordingTimeListDialog. The constructor looks up the five time
 * TextViews in the given root view and assigns them to the dialog's fields, failing if one is
 * missing or has the wrong type. unbind clears them again.
 */
package com.zallenia.reee.widget.reeeDialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import cn.zallenia.reee.R;

public class RecordingTimeListDialog_ViewBinding implements Unbinder {
  public RecordingTimeListDialog target;

  public RecordingTimeListDialog_ViewBinding(RecordingTimeListDialog target, View source) {
    this.target = target;

    target.mvJustOneTime = Utils.findRequiredViewAsType(source, R.id.mv_just_one_time, "field 'mvJustOneTime'", TextView.class);
    target.mTvFirstTime = Utils.findRequiredViewAsType(source, R.id.tv_first_time, "field 'mTvFirstTime'", TextView.class);
    target.mvSecondTime = Utils.findRequiredViewAsType(source, R.id.mv_second_time, "field 'mvSecondTime'", TextView.class);
    target.mTvThreeTime = Utils.findRequiredViewAsType(source, R.id.tv_three_time, "field 'mTvThreeTime'", TextView.class);
    target.mTvFourTime = Utils.findRequiredViewAsType(source, R.id.tv_four_time, "field 'mTvFourTime'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordingTimeListDialog target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the dialog's references to the views so they are not used after unbinding.
    target.mvJustOneTime = null;
    target.mTvFirstTime = null;
    target.mvSecondTime = null;
    target.mTvThreeTime = null;
    target.mTvFourTime = null;
  }
}
