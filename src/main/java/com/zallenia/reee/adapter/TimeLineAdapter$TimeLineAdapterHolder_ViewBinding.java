/*
 * Fills each of the seventeen public view fields of a TimeLineAdapterHolder from its item view,
 * and clears them again on unbind. ButterKnife.bind in the holder's constructor reaches this
 * constructor, so every field is set before the holder registers its click listeners. A lookup
 * fails with an exception naming the field if the view is absent or has the wrong type.
 */
package com.zallenia.reee.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;
import com.zallenia.reee.circleimg.CircleImageView;

public class TimeLineAdapter$TimeLineAdapterHolder_ViewBinding implements Unbinder {
  public TimeLineAdapter.TimeLineAdapterHolder target;

  public TimeLineAdapter$TimeLineAdapterHolder_ViewBinding(
      TimeLineAdapter.TimeLineAdapterHolder target, View source) {
    this.target = target;

    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", CircleImageView.class);
    target.mIvV = Utils.findRequiredViewAsType(source, R.id.iv_v, "field 'mIvV'", ImageView.class);
    target.mTvTimeLineTime = Utils.findRequiredViewAsType(source, R.id.tv_timeline_time, "field 'mTvTimeLineTime'", TextView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mTvIntroduction'", TextView.class);
    target.mPostCover = Utils.findRequiredViewAsType(source, R.id.iv_post_cover, "field 'mPostCover'", ImageView.class);
    target.mIvSourceType = Utils.findRequiredViewAsType(source, R.id.iv_source_type, "field 'mIvSourceType'", ImageView.class);
    target.mTvSourceName = Utils.findRequiredViewAsType(source, R.id.tv_source_name, "field 'mTvSourceName'", TextView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mTvCommendCount = Utils.findRequiredViewAsType(source, R.id.tv_commend_count, "field 'mTvCommendCount'", TextView.class);
    target.mTvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'mTvPlayCount'", TextView.class);
    target.mIvHeart = Utils.findRequiredViewAsType(source, R.id.iv_heart, "field 'mIvHeart'", ImageView.class);
    // tv_duration is resolved through the R class of an included UI library rather than the app's
    // own R, so the layout must contain a view carrying that library id.
    target.mTvDuration = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.uikit.R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    // mSourceLayout and mBottomLine use findRequiredView without a type, so any View subclass is
    // accepted for them.
    target.mSourceLayout = Utils.findRequiredView(source, R.id.source_layout, "field 'mSourceLayout'");
    target.mIvComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
    target.mIvPlayCount = Utils.findRequiredViewAsType(source, R.id.iv_play_count, "field 'mIvPlayCount'", ImageView.class);
    target.mBottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mBottomLine'");
  }

  @Override
  public void unbind() {
    TimeLineAdapter.TimeLineAdapterHolder target = this.target;
    // Unbinding twice throws, since the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the holder no longer references the views; after this, any bind or
    // click that touches them would hit null.
    target.mUserAvatar = null;
    target.mIvV = null;
    target.mTvTimeLineTime = null;
    target.mTvNickname = null;
    target.mTvIntroduction = null;
    target.mPostCover = null;
    target.mIvSourceType = null;
    target.mTvSourceName = null;
    target.mTvCommentCount = null;
    target.mTvCommendCount = null;
    target.mTvPlayCount = null;
    target.mIvHeart = null;
    target.mTvDuration = null;
    target.mSourceLayout = null;
    target.mIvComment = null;
    target.mIvPlayCount = null;
    target.mBottomLine = null;
  }
}
