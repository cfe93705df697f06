/*
 * Connects an EvaluationReplyAdapterHolder to the views inside its row and later disconnects them.
 * The constructor finds each view by id under the source view and stores it in the matching public
 * holder field. unbind clears those same fields, and it may run only once per binding.
 */
package com.zallenia.reee.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;
import com.zallenia.reee.circleimg.CircleImageView;

public class EvaluationReplyAdapter$EvaluationReplyAdapterHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  public EvaluationReplyAdapter.EvaluationReplyAdapterHolder target;

  public EvaluationReplyAdapter$EvaluationReplyAdapterHolder_ViewBinding(
      EvaluationReplyAdapter.EvaluationReplyAdapterHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has a different type. The
    // quoted text names the field in that error.
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'mUserHead'", CircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvEvaluationTime = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_time, "field 'mTvEvaluationTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mBottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'mBottomView'");
  }

  @Override
  public void unbind() {
    EvaluationReplyAdapter.EvaluationReplyAdapterHolder target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserHead = null;
    target.mTvUserName = null;
    target.mTvEvaluationTime = null;
    target.mTvContent = null;
    target.mBottomView = null;
  }
}
