/*
 * Connects VideoEditActivity to its inflated layout. The constructor assigns eleven view fields on
 * the activity and attaches seven click listener objects, each given this binding and the
 * activity. Three of the views are both activity fields and click targets, so a single lookup
 * serves both. unbind nulls every activity field, detaches every listener through the views kept
 * here and throws IllegalStateException if the binding was already cleared.
 */
package com.jaltetra.videoedit;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jaltetra.videoedit.View.VideoEditLayout.VideoEditOperationLayout;
import com.zallenia.reee.view.ExportProgressView;
import com.tencent.qcloud.tim.uikit.R;

import app.videoedit.ui.VideoEditClickOne;
import app.videoedit.ui.VideoEditClickTwo;
import app.videoedit.ui.VideoEditClickThree;
import app.videoedit.ui.VideoEditClickFour;
import app.videoedit.ui.VideoEditClickFive;
import app.videoedit.ui.VideoEditClickSix;
import app.videoedit.ui.VideoEditClickSeven;

public class VideoEditActivity_ViewBinding implements Unbinder {
  public VideoEditActivity target;

  public View view2131296839;

  public View view2131296837;

  public View view2131296587;

  public View viewBackLayout;

  public View view2131298397;

  public View view2131298584;

  public View view2131297619;

  public VideoEditActivity_ViewBinding(final VideoEditActivity target, View source) {
    this.target = target;

    View view;
    // Typed lookups go through findRequiredViewAsType with the expected class, so a wrong view
    // type surfaces here rather than at first use.
    target.mCurrentProgress = Utils.findRequiredViewAsType(source, R.id.current_progress, "field 'mCurrentProgress'", ProgressBar.class);
    target.mBottomTabBar = Utils.findRequiredViewAsType(source, R.id.bottom_tab_bar, "field 'mBottomTabBar'", RecyclerView.class);
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    target.mVideoOperationLayout = Utils.findRequiredViewAsType(source, R.id.video_operation_layout, "field 'mVideoOperationLayout'", VideoEditOperationLayout.class);
    // This view is stored on the activity as a plain View and also kept here so its listener can
    // be removed later.
    view = Utils.findRequiredView(source, R.id.export_tip_layout, "field 'mExportTipLayout' and method 'onClick'");
    target.mExportTipLayout = view;
    view2131296839 = view;
    view.setOnClickListener(new VideoEditClickOne(this, target));
    view = Utils.findRequiredView(source, R.id.export_progress_layout, "field 'mExportProgressLayout' and method 'onClick'");
    target.mExportProgressLayout = view;
    view2131296837 = view;
    view.setOnClickListener(new VideoEditClickTwo(this, target));
    target.mExportProgressView = Utils.findRequiredViewAsType(source, R.id.export_progress_view, "field 'mExportProgressView'", ExportProgressView.class);
    target.mTvExportProgress = Utils.findRequiredViewAsType(source, R.id.tv_export_progress, "field 'mTvExportProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_guide_info, "field 'mCLGuide' and method 'onClick'");
    // castView checks the untyped view already fetched for the click binding against
    // ConstraintLayout instead of looking it up a second time.
    target.mCLGuide = Utils.castView(view, R.id.cl_guide_info, "field 'mCLGuide'", ConstraintLayout.class);
    view2131296587 = view;
    view.setOnClickListener(new VideoEditClickThree(this, target));
    // Unlike the other click-only views, this one is held in a field named after its layout ID.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    viewBackLayout = view;
    view.setOnClickListener(new VideoEditClickFour(this, target));
    view = Utils.findRequiredView(source, R.id.tv_resolution_tab, "method 'onClick'");
    view2131298397 = view;
    view.setOnClickListener(new VideoEditClickFive(this, target));
    view = Utils.findRequiredView(source, R.id.tv_export, "method 'onClick'");
    view2131298584 = view;
    view.setOnClickListener(new VideoEditClickSix(this, target));
    // This target is found by its numeric ID and is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, 2131297619, "method 'onClick'");
    view2131297619 = view;
    view.setOnClickListener(new VideoEditClickSeven(this, target));
  }

  @Override
  public void unbind() {
    VideoEditActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it stops holding views from the layout once
    // unbound.
    target.mCurrentProgress = null;
    target.mBottomTabBar = null;
    target.mTvCurrentTime = null;
    target.mTvTotalTime = null;
    target.mIvPlay = null;
    target.mVideoOperationLayout = null;
    target.mExportTipLayout = null;
    target.mExportProgressLayout = null;
    target.mExportProgressView = null;
    target.mTvExportProgress = null;
    target.mCLGuide = null;

    // Each click view loses its listener before its reference is dropped.
    view2131296839.setOnClickListener(null);
    view2131296839 = null;
    view2131296837.setOnClickListener(null);
    view2131296837 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    view2131298397.setOnClickListener(null);
    view2131298397 = null;
    view2131298584.setOnClickListener(null);
    view2131298584 = null;
    view2131297619.setOnClickListener(null);
    view2131297619 = null;
  }
}
