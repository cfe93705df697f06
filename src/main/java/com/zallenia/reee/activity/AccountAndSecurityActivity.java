/*
 * Shows a back button and a destroy-account entry. Tapping the entry opens a confirm dialog whose
 * confirm action runs AccountDestroyTask, and the result comes back through destroyResult. The
 * presenter lives only while the activity is resumed: onResume creates it, and onPause pauses it
 * and drops it.
 */
package com.zallenia.reee.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;

import app.binding.StatusBarUtil;
import app.event.StatusEvent;
import app.media.video.ToastUtil2;
import app.presenter.DestroyUserPresenter;
import app.presenter.view.DestroyView;
import app.ui.listener.AccountDestroyTask;
import app.user.TokenStore;
import app.util.DialogUtil;
import app.util.Navigator;

/**
 * 帐号与安全: lets the user destroy the current account.
 */
public class AccountAndSecurityActivity extends BaseActivity implements View.OnClickListener, DestroyView {

    public DestroyUserPresenter accountPresenter;

    /**
     * For the destroy runnable started from the confirm dialog.
     */
    public static DestroyUserPresenter getAccountPresenter(AccountAndSecurityActivity activity) {
        // Returns null while the activity is paused, since onPause clears the field.
        return activity.accountPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_and_security);

        StatusBarUtil.fitStatusBar(this, findViewById(R.id.status_bar_fix));
        findViewById(R.id.back_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("帐号与安全");

        findViewById(R.id.destroy_account_layout).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new presenter on each resume, paired with the onPause below, so the field holds one
        // only between onResume and onPause.
        accountPresenter = new DestroyUserPresenter(this);
        accountPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (accountPresenter != null) {
            accountPresenter.onPause();
            accountPresenter = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                // Opened with CLEAR_TASK, so back reopens the main screen.
                Navigator.openMain(this, null);
                finish();
                break;
            case R.id.destroy_account_layout:
                // Cancel does nothing; only the confirm button starts the destroy.
                DialogUtil.showDialog(this, "注销账号", "注销后账号的数据将无法恢复，确定要注销吗？", "取消", null, "注销", new AccountDestroyTask(this));
                break;
        }
    }

    @Override
    public void destroyResult(StatusEvent event) {
        // Code 0 means success: the stored tokens are cleared before the account screen opens. Any
        // other code shows the event's message and stays on this screen.
        if (event.code == 0) {
            TokenStore.clearTokens();
            ToastUtil2.show(this, "账号已注销");
            Navigator.openAccount(this, null);
            finish();
        } else {
            ToastUtil2.show(this, event.message);
        }
    }
}
