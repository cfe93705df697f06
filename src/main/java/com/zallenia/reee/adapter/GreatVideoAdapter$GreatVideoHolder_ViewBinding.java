/*
 * Connects a GreatVideoAdapter.GreatVideoHolder to the views of a video row and later disconnects
 * them. The constructor finds sixteen views by id under the source view and assigns them to the
 * holder's public fields. unbind nulls the same sixteen fields, so the holder no longer points at
 * the row's views, and a second unbind throws.
 */
package com.zallenia.reee.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class GreatVideoAdapter$GreatVideoHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are assigned. Clearing this reference in unbind is how a repeated unbind
   * is caught.
   */
  public GreatVideoAdapter.GreatVideoHolder target;

  public GreatVideoAdapter$GreatVideoHolder_ViewBinding(GreatVideoAdapter.GreatVideoHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view cannot be cast to the given type. The
    // quoted name identifies the field in that error.
    target.playCount_tv = Utils.findRequiredViewAsType(source, R.id.playCount_tv, "field 'playCount_tv'", TextView.class);
    target.total_time = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'total_time'", TextView.class);
    // The user head is bound as a plain ImageView, unlike the CircleImageView avatars in the other
    // adapters.
    target.user_head = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'user_head'", ImageView.class);
    target.play_img = Utils.findRequiredViewAsType(source, R.id.play_img, "field 'play_img'", ImageView.class);
    // play_img and play_btn, together with total_time, are the three views that the holder's
    // updatePlayState shows or hides at once.
    target.play_btn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'play_btn'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.update_time = Utils.findRequiredViewAsType(source, R.id.update_time, "field 'update_time'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
    target.zan = Utils.findRequiredViewAsType(source, R.id.zan, "field 'zan'", TextView.class);
    target.mIvZanPlayList = Utils.findRequiredViewAsType(source, R.id.mIvZanPlayList, "field 'mIvZanPlayList'", ImageView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    // The like, comment and share areas are bound as plain Views because only their visibility or
    // clicks are needed.
    target.zan_lay = Utils.findRequiredView(source, R.id.zan_lay, "field 'zan_lay'");
    target.comment_lay = Utils.findRequiredView(source, R.id.comment_lay, "field 'comment_lay'");
    target.share_lay = Utils.findRequiredView(source, R.id.share_lay, "field 'share_lay'");
    // The ad container is bound as a RelativeLayout, so its view in the layout must be of that
    // type.
    target.angle_ad_layout = Utils.findRequiredViewAsType(source, R.id.angle_ad_layout, "field 'angle_ad_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GreatVideoAdapter.GreatVideoHolder target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playCount_tv = null;
    target.total_time = null;
    target.user_head = null;
    target.play_img = null;
    target.play_btn = null;
    target.username = null;
    target.update_time = null;
    target.location = null;
    target.introduce = null;
    target.zan = null;
    target.mIvZanPlayList = null;
    target.comment = null;
    target.zan_lay = null;
    target.comment_lay = null;
    target.share_lay = null;
    target.angle_ad_layout = null;
  }
}
