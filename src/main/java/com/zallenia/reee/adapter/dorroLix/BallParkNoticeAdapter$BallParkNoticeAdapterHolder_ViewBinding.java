/*
 * Binds a BallParkNoticeAdapterHolder to its row views and attaches click listeners to the clear
 * and edit buttons. The constructor stores each looked-up view in the holder. It also keeps its
 * own references to the two button views so that unbind can detach their listeners. unbind then
 * nulls everything and can run only once.
 */
package com.zallenia.reee.adapter.dorroLix;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;

import app.adapter2.NoticeViewClickListener;
import app.adapter2.NoticeHolderClickListener;

public class BallParkNoticeAdapter$BallParkNoticeAdapterHolder_ViewBinding implements Unbinder {
  public BallParkNoticeAdapter.BallParkNoticeAdapterHolder target;

  /**
   * Kept apart from the holder's field so the listener can still be removed in unbind after the
   * holder's fields are nulled.
   */
  public View clearNoticeView;

  public View editNoticeView;

  public BallParkNoticeAdapter$BallParkNoticeAdapterHolder_ViewBinding(
      BallParkNoticeAdapter.BallParkNoticeAdapterHolder target, View source) {
    this.target = target;

    View view;
    target.mTvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'mTvNoticeTitle'", TextView.class);
    target.mTvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'mTvNoticeContent'", TextView.class);
    // The view is found as a plain View first and then cast to Button. That way the same instance
    // both fills the field and receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_clear_notice, "field 'mTvClearNotice' and method 'onClickView'");
    target.mTvClearNotice = Utils.castView(view, R.id.tv_clear_notice, "field 'mTvClearNotice'", Button.class);
    clearNoticeView = view;
    view.setOnClickListener(new NoticeViewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_edit_notice, "field 'mTvEditNotice' and method 'onClickView'");
    target.mTvEditNotice = Utils.castView(view, R.id.tv_edit_notice, "field 'mTvEditNotice'", Button.class);
    editNoticeView = view;
    view.setOnClickListener(new NoticeHolderClickListener(this, target));
    target.mTopMargin = Utils.findRequiredView(source, R.id.top_margin, "field 'mTopMargin'");
  }

  @Override
  public void unbind() {
    BallParkNoticeAdapter.BallParkNoticeAdapterHolder target = this.target;
    // target doubles as the bound flag, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNoticeTitle = null;
    target.mTvNoticeContent = null;
    target.mTvClearNotice = null;
    target.mTvEditNotice = null;
    target.mTopMargin = null;

    // Both listeners were built with this binding and the holder. Removing them drops the button
    // views' references to those objects.
    clearNoticeView.setOnClickListener(null);
    clearNoticeView = null;
    editNoticeView.setOnClickListener(null);
    editNoticeView = null;
  }
}
