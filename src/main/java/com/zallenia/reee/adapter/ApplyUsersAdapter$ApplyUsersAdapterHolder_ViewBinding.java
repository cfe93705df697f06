/*
 * Connects an ApplyUsersAdapterHolder to the avatar image and nickname text views found in its row
 * view, and clears those references again on unbind.
 */
package com.zallenia.reee.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class ApplyUsersAdapter$ApplyUsersAdapterHolder_ViewBinding implements Unbinder {
    public ApplyUsersAdapter.ApplyUsersAdapterHolder target;

    public ApplyUsersAdapter$ApplyUsersAdapterHolder_ViewBinding(ApplyUsersAdapter.ApplyUsersAdapterHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name goes into that error.
        target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
        target.mTvAvatar = Utils.findRequiredViewAsType(source, R.id.tv_avatar, "field 'mTvAvatar'", TextView.class);
    }

    @Override
    public void unbind() {
        ApplyUsersAdapter.ApplyUsersAdapterHolder target = this.target;
        // Reading target and then nulling it makes a second unbind fail instead of silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvUserAvatar = null;
        target.mTvAvatar = null;
    }
}
