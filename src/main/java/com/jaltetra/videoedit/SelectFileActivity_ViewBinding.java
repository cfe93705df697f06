/*
 * Connects SelectFileActivity to its inflated layout. The constructor looks up eight views by ID
 * and stores them in the activity's fields. It then attaches five click listener objects, each
 * given this binding and the activity. The clicked views are kept in this binding's fields so
 * unbind can detach their listeners; unbind also nulls the activity's view fields and throws
 * IllegalStateException on a second call.
 */
package com.jaltetra.videoedit;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jaltetra.videoedit.View.PreviewVideoLayout;
import com.tencent.qcloud.tim.uikit.R;

import app.videoedit.ui.SelectFileClickOne;
import app.videoedit.ui.SelectFileClickTwo;
import app.videoedit.ui.SelectFileClickThree;
import app.videoedit.ui.SelectFileClickFour;
import app.videoedit.ui.SelectFileClickFive;

public class SelectFileActivity_ViewBinding implements Unbinder {
  public SelectFileActivity target;

  public View view2131297361;

  public View view2131298084;

  public View view2131298087;

  public View view2131297927;

  public View view2131296479;

  public SelectFileActivity_ViewBinding(final SelectFileActivity target, View source) {
    this.target = target;

    View view;
    // Views that must be of a given type are fetched through findRequiredViewAsType with that class; plain View
    // fields go through findRequiredView.
    target.mTvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'mTvVideo'", TextView.class);
    target.mTvPicture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'mTvPicture'", TextView.class);
    target.mTvVideoBottomLine = Utils.findRequiredView(source, R.id.tv_video_bottom_line, "field 'mTvVideoBottomLine'");
    target.mTvPictureBottomLine = Utils.findRequiredView(source, R.id.tv_picture_bottom_line, "field 'mTvPictureBottomLine'");
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    target.mRvSelectFile = Utils.findRequiredViewAsType(source, R.id.rv_select_file, "field 'mRvSelectFile'", RecyclerView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mPreviewVideoLayout = Utils.findRequiredViewAsType(source, R.id.preview_layout, "field 'mPreviewVideoLayout'", PreviewVideoLayout.class);
    // Click-only views are not stored on the activity; the binding keeps them just to remove the
    // listener in unbind.
    view = Utils.findRequiredView(source, 2131297361, "method 'onViewClick'");
    view2131297361 = view;
    view.setOnClickListener(new SelectFileClickOne(this, target));
    view = Utils.findRequiredView(source, 2131298084, "method 'onViewClick'");
    view2131298084 = view;
    view.setOnClickListener(new SelectFileClickTwo(this, target));
    view = Utils.findRequiredView(source, 2131298087, "method 'onViewClick'");
    view2131298087 = view;
    view.setOnClickListener(new SelectFileClickThree(this, target));
    // The complete button is reached through its named ID, while the field keeps the numeric
    // naming of the other click views.
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClick'");
    view2131297927 = view;
    view.setOnClickListener(new SelectFileClickFour(this, target));
    view = Utils.findRequiredView(source, R.id.btn_option, "method 'onViewClick'");
    view2131296479 = view;
    view.setOnClickListener(new SelectFileClickFive(this, target));
  }

  @Override
  public void unbind() {
    SelectFileActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVideo = null;
    target.mTvPicture = null;
    target.mTvVideoBottomLine = null;
    target.mTvPictureBottomLine = null;
    target.mVpContent = null;
    target.mRvSelectFile = null;
    target.mTvTotalTime = null;
    target.mPreviewVideoLayout = null;

    // Each stored click view has its listener detached before its reference is dropped, so the
    // view no longer points at the listener objects.
    view2131297361.setOnClickListener(null);
    view2131297361 = null;
    view2131298084.setOnClickListener(null);
    view2131298084 = null;
    view2131298087.setOnClickListener(null);
    view2131298087 = null;
    view2131297927.setOnClickListener(null);
    view2131297927 = null;
    view2131296479.setOnClickListener(null);
    view2131296479 = null;
  }
}
