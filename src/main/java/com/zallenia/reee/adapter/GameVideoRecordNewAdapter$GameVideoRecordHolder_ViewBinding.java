/*
 * Connects a GameVideoRecordNewAdapter holder to the views of its row and later disconnects them.
 * The constructor resolves seven views by id under the source view and stores them in the holder's
 * fields. unbind clears them and may run only once.
 */
package com.zallenia.reee.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.huawei.updatesdk.R;

public class GameVideoRecordNewAdapter$GameVideoRecordHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. A null value here marks the binding as already cleared.
   */
  public GameVideoRecordNewAdapter.GameVideoRecordHolder target;

  public GameVideoRecordNewAdapter$GameVideoRecordHolder_ViewBinding(
      GameVideoRecordNewAdapter.GameVideoRecordHolder target, View source) {
    this.target = target;

    // Most ids here are numeric literals rather than named constants. Each lookup throws if the id
    // is missing or the view has another type.
    target.mTvHalfName = Utils.findRequiredViewAsType(source, 2131298423, "field 'mTvHalfName'", TextView.class);
    target.mTvSession = Utils.findRequiredViewAsType(source, 2131298597, "field 'mTvSession'", TextView.class);
    target.mTvHomeTeamName = Utils.findRequiredViewAsType(source, 2131298425, "field 'mTvHomeTeamName'", TextView.class);
    target.mTvVisitingTeamName = Utils.findRequiredViewAsType(source, 2131298698, "field 'mTvVisitingTeamName'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, 2131298585, "field 'mTvScore'", TextView.class);
    target.mIvUser = Utils.findRequiredViewAsType(source, 2131297283, "field 'mIvUser'", ImageView.class);
    // The content layout is bound as a plain View because the adapter only changes its background.
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
  }

  @Override
  public void unbind() {
    GameVideoRecordNewAdapter.GameVideoRecordHolder target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHalfName = null;
    target.mTvSession = null;
    target.mTvHomeTeamName = null;
    target.mTvVisitingTeamName = null;
    target.mTvScore = null;
    target.mIvUser = null;
    target.mContentLayout = null;
  }
}
