/*
 * Binds an IMGroupOperationActivity's views with ButterKnife. The constructor looks up the
 * required message-disturb switch and group row in the source view and gives the row a click
 * listener. unbind clears those references and may run only once; a second call throws
 * IllegalStateException.
 */
package com.zallenia.reee.timChat;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.android.wiperswitch.ui.WiperSwitch;
import com.zallenia.reee.R;

import app.im.chat.GroupViewClickListener;

public class IMGroupOperationActivity_ViewBinding implements Unbinder {
  public IMGroupOperationActivity target;

  public View con_my_group;

  public IMGroupOperationActivity_ViewBinding(final IMGroupOperationActivity target, View source) {
    this.target = target;

    View view;
    target.mMessageDisturbSwitch
        = Utils.findRequiredViewAsType(source, R.id.wiperSwitch_im_group_operation_CloseMessage, "field 'mMessageDisturbSwitch'", WiperSwitch.class);
    view = Utils.findRequiredView(source, R.id.con_my_group, "method 'onViewClick'");
    con_my_group = view;
    view.setOnClickListener(new GroupViewClickListener(this, target));
  }

  @Override
  public void unbind() {
    IMGroupOperationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageDisturbSwitch = null;

    // Detaching the listener stops the view from holding the GroupViewClickListener, which was
    // built with this binding and the activity.
    con_my_group.setOnClickListener(null);
    con_my_group = null;
  }
}
