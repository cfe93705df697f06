/*
 * Reads the saved merge record once in onCreate and fills the two profile cards from whichever
 * parts it holds. Tapping merge sends the WeChat account id through a fresh MergeAccountPresenter
 * and shows a loading dialog. The mergeAccount(ZoneEvent) callback hides the dialog, drops the
 * presenter, and then either finishes or shows the error. Leaving the screen pauses and drops any
 * presenter that is still waiting.
 */
package com.zallenia.reee.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.network.ResponseBody.MergeInfoBean;

import app.binding.StatusBarUtil;
import app.event.ZoneEvent;
import app.media.video.ToastUtil2;
import app.presenter.MergeAccountPresenter;
import app.presenter.view.MergeAccountView;
import app.util.GlideUtil;
import app.util.LoadingDialog;
import app.util.MergeInfoStore;

/**
 * 帐号合并: binding WeChat found another account on it. Both accounts, as saved by MergeInfoStore,
 * are shown side by side; confirming merges the WeChat one into the current account.
 */
public class AccountMergeActivity extends BaseActivity implements View.OnClickListener, MergeAccountView {

    public MergeInfoBean mergeInfo;
    public MergeAccountPresenter mergePresenter;
    /**
     * Created once and reused, so showLoading and hideLoading act on the same dialog.
     */
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_merge);
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.status_bar_fix));
        findViewById(R.id.back_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("帐号合并");
        findViewById(R.id.btn_merge).setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);

        // Never null; a missing record gives an empty bean whose parts are null.
        mergeInfo = MergeInfoStore.getMergeInfo();
        if (mergeInfo.getWeixin() != null) {
            ((TextView) findViewById(R.id.tv_weixin_nickname)).setText(mergeInfo.getWeixin().getNickname());
            GlideUtil.loadImageWithPlaceholder(this, mergeInfo.getWeixin().getAvatar(), (ImageView) findViewById(R.id.iv_weixin_avatar));
        }
        if (mergeInfo.getSelf() != null) {
            ((TextView) findViewById(R.id.tv_self_nickname)).setText(mergeInfo.getSelf().getNickname());
            GlideUtil.loadImageWithPlaceholder(this, mergeInfo.getSelf().getAvatar(), (ImageView) findViewById(R.id.iv_self_avatar));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.btn_merge:
                mergeAccount();
                break;
        }
    }

    public final void mergeAccount() {
        // Without a WeChat account there is no id to merge, so the tap does nothing.
        if (mergeInfo.getWeixin() == null) {
            return;
        }
        // A repeated tap drops the earlier presenter before creating the next one, so at most one
        // request is held at a time.
        releasePresenter();
        mergePresenter = new MergeAccountPresenter(this);
        // Started with onResume before the request is sent, mirroring the onPause in
        // releasePresenter.
        mergePresenter.onResume();
        mergePresenter.mergeAccount(mergeInfo.getWeixin().getId());
        loadingDialog.showLoading();
    }

    @Override
    public void mergeAccount(ZoneEvent event) {
        loadingDialog.hideLoading();
        releasePresenter();
        // On failure the screen stays open with the message, so the user can tap merge again.
        if (event.code == 0) {
            ToastUtil2.show(this, "合并成功");
            finish();
        } else {
            ToastUtil2.show(this, event.message);
        }
    }

    public final void releasePresenter() {
        // Does nothing when no presenter is held, so onPause and the result callback can both call
        // it.
        if (mergePresenter != null) {
            mergePresenter.onPause();
            mergePresenter = null;
        }
    }
}
