/*
 * Binds the activity's views by resource id into its public fields and attaches a separate click
 * bridge object to each of seven clickable views. It keeps those views so unbind can detach the
 * listeners and clear every field it set.
 */
package com.zallenia.reee.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallenia.reee.circleimg.CircleImageView;
import com.tencent.qcloud.tim.uikit.R;

import app.ui.listener.EditUserInfoClickBridgeA;
import app.ui.listener.EditUserInfoClickBridgeB;
import app.ui.listener.EditUserInfoClickBridgeC;
import app.ui.listener.EditUserInfoClickBridgeD;
import app.ui.listener.EditUserInfoClickBridgeE;
import app.ui.listener.EditUserInfoClickBridgeF;
import app.ui.listener.EditUserInfoClickListener;

public class EditUserInfoActivity_ViewBinding implements Unbinder {

    public EditUserInfoActivity target;

    public View userheadView;
    public View sexLayout;
    public View locationLayout;
    public View backLayout;
    public View clearFocusLayout;
    public View rightTextView;
    public View avatarLayout;

    /**
     * Each lookup uses ButterKnife's required-view helpers, which throw if the id is absent from
     * source; the message string names the field or method, for that error.
     */
    public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.avatar, "field 'mUserhead' and method 'onClick'");
        target.mUserhead = Utils.castView(view, R.id.avatar, "field 'mUserhead'", CircleImageView.class);
        userheadView = view;
        view.setOnClickListener(new EditUserInfoClickBridgeA(this, target));

        target.mSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'mSex'", TextView.class);
        target.mLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mLocation'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_right, "field 'mRightText' and method 'onClick'");
        target.mRightText = Utils.castView(view, R.id.tv_right, "field 'mRightText'", TextView.class);
        rightTextView = view;
        view.setOnClickListener(new EditUserInfoClickBridgeB(this, target));

        target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUserName'", EditText.class);
        target.mEtUserSign = Utils.findRequiredViewAsType(source, R.id.et_usersign, "field 'mEtUserSign'", EditText.class);

        view = Utils.findRequiredView(source, R.id.avatar_layout, "method 'onClick'");
        avatarLayout = view;
        view.setOnClickListener(new EditUserInfoClickBridgeC(this, target));

        view = Utils.findRequiredView(source, R.id.sex_layout, "method 'onClick'");
        sexLayout = view;
        view.setOnClickListener(new EditUserInfoClickBridgeD(this, target));

        view = Utils.findRequiredView(source, R.id.location_layout, "method 'onClick'");
        locationLayout = view;
        view.setOnClickListener(new EditUserInfoClickBridgeE(this, target));

        view = Utils.findRequiredView(source, R.id.back_layout, "method 'onClick'");
        backLayout = view;
        view.setOnClickListener(new EditUserInfoClickBridgeF(this, target));

        // The header view gets its own listener class and is stored as clearFocusLayout; the
        // activity handles a tap on it by dropping keyboard focus.
        view = Utils.findRequiredView(source, R.id.head_view, "method 'onClick'");
        clearFocusLayout = view;
        view.setOnClickListener(new EditUserInfoClickListener(this, target));
    }

    @Override
    public void unbind() {
        EditUserInfoActivity target = this.target;
        // A second call throws rather than silently succeeding. target is cleared first, so any
        // later call also fails at this check.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mUserhead = null;
        target.mSex = null;
        target.mLocation = null;
        target.mRightText = null;
        target.mEtUserName = null;
        target.mEtUserSign = null;

        // Each listener is detached before its reference is dropped, so the views no longer hold
        // bridges that point back to the activity.
        userheadView.setOnClickListener(null);
        userheadView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
        avatarLayout.setOnClickListener(null);
        avatarLayout = null;
        sexLayout.setOnClickListener(null);
        sexLayout = null;
        locationLayout.setOnClickListener(null);
        locationLayout = null;
        backLayout.setOnClickListener(null);
        backLayout = null;
        clearFocusLayout.setOnClickListener(null);
        clearFocusLayout = null;
    }
}
