/*
 * Binds the evaluation detail activity's view fields to views found in a source view and sends
 * clicks on four views to EvaluationClickListener. The constructor looks up each view by id,
 * assigns it to the matching field of the target, and attaches a new listener, built from this
 * binding and the target, to each clickable view. Those four views are also stored in their own
 * fields so that unbind can detach their listeners. unbind sets every bound field of the target
 * and every stored view back to null.
 */
package com.zallenia.reee.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.circleimg.CircleImageView;
import com.tencent.qcloud.tim.uikit.R;

import app.ui.listener.EvaluationClickListener;

public class EvaluationDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind reads it to clear those fields.
     */
    public EvaluationDetailActivity target;

    @UiThread
    public EvaluationDetailActivity_ViewBinding(EvaluationDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the description string names the field in that error.
        target.mUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'mUserHead'", CircleImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvEvaluationTime = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_time, "field 'mTvEvaluationTime'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvReplayCount = Utils.findRequiredViewAsType(source, R.id.tv_replay_count, "field 'mTvReplayCount'", TextView.class);
        target.mImagesContainer = Utils.findRequiredViewAsType(source, R.id.images_container, "field 'mImagesContainer'", LinearLayout.class);
        target.mRvReplay = Utils.findRequiredViewAsType(source, R.id.rv_replay, "field 'mRvReplay'", RecyclerView.class);
        target.mReplayEditLayout = Utils.findRequiredView(source, R.id.replay_edit_layout, "field 'mReplayEditLayout'");
        target.mReplayEdit = Utils.findRequiredViewAsType(source, R.id.replay_edit, "field 'mReplayEdit'", EditText.class);
        View view;
        // The description names both the field and the click method, because this one view fills
        // mReplayBtn and also gets a click listener.
        view = Utils.findRequiredView(source, R.id.send_replay_btn, "field 'mReplayBtn' and method 'onViewClick'");
        target.mReplayBtn = Utils.castView(view, R.id.send_replay_btn, "field 'mReplayBtn'", TextView.class);
        // Kept so that unbind can remove this listener later.
        replyBtnView = view;
        view.setOnClickListener(new EvaluationClickListener(this, target));

        // These two views are plain View fields, so no cast is needed.
        target.mRootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
        target.mListEmptyTip = Utils.findRequiredView(source, R.id.list_empty_tip, "field 'mListEmptyTip'");

        // The three views looked up from here on are only click targets and are not assigned to
        // any field of the activity.
        view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClick'");
        backLayoutView = view;
        view.setOnClickListener(new EvaluationClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.replay_edit_mask, "method 'onViewClick'");
        hideKeyboardView = view;
        view.setOnClickListener(new EvaluationClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.show_replay_edit_layout, "method 'onViewClick'");
        showReplyView = view;
        view.setOnClickListener(new EvaluationClickListener(this, target));
    }

    @CallSuper
    public void unbind() {
        EvaluationDetailActivity target = this.target;

        target.mUserHead = null;
        target.mTvUserName = null;
        target.mTvEvaluationTime = null;
        target.mTvContent = null;
        target.mTvReplayCount = null;
        target.mImagesContainer = null;
        target.mRvReplay = null;
        target.mReplayEditLayout = null;
        target.mReplayEdit = null;
        target.mReplayBtn = null;
        target.mRootLayout = null;
        target.mListEmptyTip = null;

        // Detaching each listener drops the view's link to this binding and the activity before
        // the field is cleared.
        replyBtnView.setOnClickListener(null);
        replyBtnView = null;

        backLayoutView.setOnClickListener(null);
        backLayoutView = null;

        hideKeyboardView.setOnClickListener(null);
        hideKeyboardView = null;

        showReplyView.setOnClickListener(null);
        showReplyView = null;
    }

    /**
     * The four clickable views, kept only so that unbind can detach their listeners.
     */
    public View backLayoutView, replyBtnView, hideKeyboardView, showReplyView;
}
