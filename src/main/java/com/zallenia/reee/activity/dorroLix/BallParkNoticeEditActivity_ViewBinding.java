/*
 * Connects BallParkNoticeEditActivity's view fields and sends clicks on five views to separate
 * click listener classes, each built from this binding and the target. The root layout, preview
 * button, save button, preview overlay and back button get listeners. The binding keeps its own
 * reference to each of these views so that unbind can remove the listeners after clearing the
 * target's fields. Each lookup throws if its id is missing, and the error message names the field
 * or the onViewClick method it serves.
 */
package com.zallenia.reee.activity.dorroLix;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;

import app.dorrolix.callback.BallParkNoticeEditClickListener;
import app.dorrolix.callback.BallParkNoticeEditClickListener2;
import app.dorrolix.callback.BallParkNoticeEditClickListener3;
import app.dorrolix.callback.BallParkNoticeEditClickListener4;
import app.dorrolix.callback.BallParkNoticeEditClickListener5;

public class BallParkNoticeEditActivity_ViewBinding implements Unbinder {
    public BallParkNoticeEditActivity target;

    /**
     * Kept so unbind can remove the click listener; the other three field views, plus the back
     * button, are declared after the constructor.
     */
    public View rootLayoutView;

    public BallParkNoticeEditActivity_ViewBinding(BallParkNoticeEditActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rootLayout, "field 'mRootLayout' and method 'onViewClick'");
        target.mRootLayout = view;
        rootLayoutView = view;
        view.setOnClickListener(new BallParkNoticeEditClickListener(this, target));
        target.mBottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
        target.mEtNotice = Utils.findRequiredViewAsType(source, R.id.et_notice, "field 'mEtNotice'", EditText.class);
        target.mTvMaxTip = Utils.findRequiredViewAsType(source, R.id.tv_max_tip, "field 'mTvMaxTip'", TextView.class);

        View view2;
        view2 = Utils.findRequiredView(source, R.id.tv_preview, "field 'mTvPreview' and method 'onViewClick'");
        // castView checks that the view found is a TextView; the untyped reference is also kept so
        // its listener can be removed.
        target.mTvPreview = Utils.castView(view2, R.id.tv_preview, "field 'mTvPreview'", TextView.class);
        previewView = view2;
        view2.setOnClickListener(new BallParkNoticeEditClickListener2(this, target));

        View view3;
        view3 = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvCommentBtn' and method 'onViewClick'");
        target.mTvCommentBtn = Utils.castView(view3, R.id.tv_comment, "field 'mTvCommentBtn'", TextView.class);
        commentButtonView = view3;
        view3.setOnClickListener(new BallParkNoticeEditClickListener3(this, target));

        View view4;
        view4 = Utils.findRequiredView(source, R.id.rl_show_notice, "field 'mShowNoticeLayout' and method 'onViewClick'");
        target.mShowNoticeLayout = Utils.castView(view4, R.id.rl_show_notice, "field 'mShowNoticeLayout'", RelativeLayout.class);
        noticeLayoutView = view4;
        view4.setOnClickListener(new BallParkNoticeEditClickListener4(this, target));
        target.mTvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'mTvNoticeContent'", TextView.class);

        // Has no click handler; the activity hides this view in initView.
        target.mLeftMarginView = Utils.findRequiredView(source, R.id.left_margin, "field 'mLeftMarginView'");
        View view5;
        // Bound only for its click method, so no activity field receives this view.
        view5 = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClick'");
        backLayoutView = view5;
        view5.setOnClickListener(new BallParkNoticeEditClickListener5(this, target));
    }

    public View previewView;
    public View commentButtonView;
    public View noticeLayoutView;
    public View backLayoutView;

    @Override
    public void unbind() {
        BallParkNoticeEditActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.mBottomLayout = null;
        target.mEtNotice = null;
        target.mTvMaxTip = null;
        target.mTvPreview = null;
        target.mTvCommentBtn = null;
        target.mShowNoticeLayout = null;
        target.mTvNoticeContent = null;
        target.mLeftMarginView = null;

        // Removing the listeners, which were built with the target, stops the views from keeping
        // them after unbinding.
        rootLayoutView.setOnClickListener(null);
        rootLayoutView = null;
        previewView.setOnClickListener(null);
        previewView = null;
        commentButtonView.setOnClickListener(null);
        commentButtonView = null;
        noticeLayoutView.setOnClickListener(null);
        noticeLayoutView = null;
        backLayoutView.setOnClickListener(null);
        backLayoutView = null;
    }
}
