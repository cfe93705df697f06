/*
 * Binds the fourteen view fields of a TimeLineAdapterTest.TimeLineAdapterHolder to views in a
 * source layout, and clears them again. The constructor looks up each view by id and type, stores
 * it directly in the holder's public field and remembers the holder. unbind then nulls every field
 * and forgets the holder, so it can run only once per binding.
 */
package com.zallenia.reee.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.circleimg.CircleImageView;
import com.tencent.qcloud.tim.uikit.R;

public class TimeLineAdapterTest$TimeLineAdapterHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being bound. It is set in the constructor and reset to null by unbind,
   * which treats null as the marker that unbinding has already happened.
   */
  public TimeLineAdapterTest.TimeLineAdapterHolder target;

  public TimeLineAdapterTest$TimeLineAdapterHolder_ViewBinding(
      TimeLineAdapterTest.TimeLineAdapterHolder target, View source) {
    this.target = target;

    // Each lookup requires a view with that id that is also of the given class. The quoted text
    // names the field in the error raised when a lookup fails, so a layout missing an id fails
    // here at bind time rather than later as a null field.
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mUserAvatar'", CircleImageView.class);
    target.mIvV = Utils.findRequiredViewAsType(source, R.id.iv_v, "field 'mIvV'", ImageView.class);
    target.mTvTimeLineTime = Utils.findRequiredViewAsType(source, R.id.tv_time_line_time, "field 'mTvTimeLineTime'", TextView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mTvIntroduction'", TextView.class);
    target.mPostCover = Utils.findRequiredViewAsType(source, R.id.post_cover, "field 'mPostCover'", ImageView.class);
    target.mIvSourceType = Utils.findRequiredViewAsType(source, R.id.iv_source_type, "field 'mIvSourceType'", ImageView.class);
    target.mTvSourceName = Utils.findRequiredViewAsType(source, R.id.tv_source_name, "field 'mTvSourceName'", TextView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mTvCommendCount = Utils.findRequiredViewAsType(source, R.id.tv_commend_count, "field 'mTvCommendCount'", TextView.class);
    target.mTvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'mTvPlayCount'", TextView.class);
    target.mIvHeart = Utils.findRequiredViewAsType(source, R.id.iv_heart, "field 'mIvHeart'", ImageView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    // mSourceLayout is typed as a plain View, so this lookup does no class check.
    target.mSourceLayout = Utils.findRequiredView(source, R.id.ll_useinfo_click, "field 'mSourceLayout'");
  }

  @Override
  public void unbind() {
    TimeLineAdapterTest.TimeLineAdapterHolder target = this.target;
    // A second call to unbind fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call sees null and
    // throws.
    this.target = null;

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
  }
}
