/*
 * Binds the views of a playable video row to that row holder's fields, and later clears them. The
 * constructor looks up each resource id in the given source view and stores the view on the target
 * holder. unbind sets the same fields back to null and works once per binding: a second call
 * throws because the target reference has already been cleared.
 */
package com.zallenia.reee.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class PlayListRcvAdapter$NormalPlayViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  public PlayListRcvAdapter.NormalPlayViewHolder target;

  public PlayListRcvAdapter$NormalPlayViewHolder_ViewBinding(PlayListRcvAdapter.NormalPlayViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. findRequiredViewAsType throws if the id is missing from the layout
    // or the view is not of the given class, and the quoted field name appears in the message.
    target.playCount_tv = Utils.findRequiredViewAsType(source, R.id.playCount_tv, "field 'playCount_tv'", TextView.class);
    target.total_time = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'total_time'", TextView.class);
    target.user_head = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'user_head'", ImageView.class);
    target.play_img = Utils.findRequiredViewAsType(source, R.id.play_img, "field 'play_img'", ImageView.class);
    target.play_btn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'play_btn'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.update_time = Utils.findRequiredViewAsType(source, R.id.update_time, "field 'update_time'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
    target.zan = Utils.findRequiredViewAsType(source, R.id.zan, "field 'zan'", TextView.class);
    target.mIvZanPlayList = Utils.findRequiredViewAsType(source, R.id.iv_zan_play_list, "field 'mIvZanPlayList'", ImageView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    // These three are declared as plain View in the holder, so they are looked up without a type
    // check or cast.
    target.zan_lay = Utils.findRequiredView(source, R.id.zan_lay, "field 'zan_lay'");
    target.comment_lay = Utils.findRequiredView(source, R.id.comment_lay, "field 'comment_lay'");
    target.share_lay = Utils.findRequiredView(source, R.id.share_lay, "field 'share_lay'");
    target.angle_ad_layout = Utils.findRequiredViewAsType(source, R.id.angle_ad_layout, "field 'angle_ad_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PlayListRcvAdapter.NormalPlayViewHolder target = this.target;
    // The target is copied to a local and nulled before its fields are cleared, so a second call
    // fails at once instead of clearing an already released holder.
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
