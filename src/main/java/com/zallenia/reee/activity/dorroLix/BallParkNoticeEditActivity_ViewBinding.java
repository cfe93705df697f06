package com.zallenia.reee.activity.dorroLix;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.internal.ViewFinder;

import com.tencent.qcloud.tim.uikit.R;

import app.dorrolix.callback.BallParkNoticeEditClickListener;
import app.dorrolix.callback.BallParkNoticeEditClickListener2;
import app.dorrolix.callback.BallParkNoticeEditClickListener3;
import app.dorrolix.callback.BallParkNoticeEditClickListener4;
import app.dorrolix.callback.BallParkNoticeEditClickListener5;

/**
 * Binds the edit page's views and routes clicks on the root, preview, submit, preview overlay and
 * back views to onViewClick through separate listener classes.
 */
public class BallParkNoticeEditActivity_ViewBinding implements Unbinder {
    public BallParkNoticeEditActivity target;

    public View rootLayoutView;

    public BallParkNoticeEditActivity_ViewBinding(BallParkNoticeEditActivity target, View source) {
        this.target = target;

        View view;
        // The root view is clickable so a tap outside the text field hides the keyboard.
        view = ViewFinder.findView(source, R.id.rootLayout, "field 'mRootLayout' and method 'onViewClick'");
        target.mRootLayout = view;
        rootLayoutView = view;
        view.setOnClickListener(new BallParkNoticeEditClickListener(this, target));
        target.mBottomLayout = ViewFinder.findView(source, R.id.bottom_layout, "field 'mBottomLayout'");
        target.mEtNotice = ViewFinder.findViewAsType(source, R.id.et_notice, "field 'mEtNotice'", EditText.class);
        target.mTvMaxTip = ViewFinder.findViewAsType(source, R.id.tv_max_tip, "field 'mTvMaxTip'", TextView.class);

        View view2;
        view2 = ViewFinder.findView(source, R.id.tv_preview, "field 'mTvPreview' and method 'onViewClick'");
        // The view is looked up once and then cast, so a single reference serves both the field
        // and the click listener.
        target.mTvPreview = ViewFinder.castView(view2, R.id.tv_preview, "field 'mTvPreview'", TextView.class);
        previewView = view2;
        view2.setOnClickListener(new BallParkNoticeEditClickListener2(this, target));

        View view3;
        view3 = ViewFinder.findView(source, R.id.tv_comment, "field 'mTvCommentBtn' and method 'onViewClick'");
        target.mTvCommentBtn = ViewFinder.castView(view3, R.id.tv_comment, "field 'mTvCommentBtn'", TextView.class);
        commentButtonView = view3;
        view3.setOnClickListener(new BallParkNoticeEditClickListener3(this, target));

        View view4;
        view4 = ViewFinder.findView(source, R.id.rl_show_notice, "field 'mShowNoticeLayout' and method 'onViewClick'");
        target.mShowNoticeLayout = ViewFinder.castView(view4, R.id.rl_show_notice, "field 'mShowNoticeLayout'", RelativeLayout.class);
        noticeLayoutView = view4;
        view4.setOnClickListener(new BallParkNoticeEditClickListener4(this, target));
        target.mTvNoticeContent = ViewFinder.findViewAsType(source, R.id.tv_notice_content, "field 'mTvNoticeContent'", TextView.class);

        // The left margin view is only bound so initView can hide it.
        target.mLeftMarginView = ViewFinder.findView(source, R.id.left_margin, "field 'mLeftMarginView'");
        View view5;
        // The back button has no field on the target; it is only bound for its click handler.
        view5 = ViewFinder.findView(source, R.id.back_layout, "method 'onViewClick'");
        backLayoutView = view5;
        view5.setOnClickListener(new BallParkNoticeEditClickListener5(this, target));
    }

    public View previewView;
    public View commentButtonView;
    public View noticeLayoutView;
    public View backLayoutView;
}
