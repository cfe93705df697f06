/*
 * Screen that backs two switches with stored preferences and offers a confirmed logout. The switch
 * listeners and the logout runnable reach the activity only through its static accessors. A
 * LogoutPresenter exists only between onResume and onPause, and it reports back through
 * logoutResult. On success the stored tokens are cleared and the account screen replaces this one;
 * on failure the server message is toasted.
 */
package com.zallenia.reee.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.wiperswitch.ui.WiperSwitch;
import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.statistic.Countly;
import com.zallenia.reee.util.SearchHistoryStore;

import app.binding.StatusBarUtil;
import app.event.WelcomeEvent;
import app.media.video.ToastUtil2;
import app.presenter.LogoutPresenter;
import app.presenter.view.LogoutView;
import app.ui.listener.SettingsEnvironmentSwitchListener;
import app.ui.listener.SettingsLogoutRunnable;
import app.ui.listener.SettingsSwitchListener;
import app.user.TokenStore;
import app.util.DialogUtil;
import app.util.Navigator;
import app.util.SharedPrefs;

/**
 * 设置: the 4G playback prompt, the environment switch and logout.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener, LogoutView {

    public WiperSwitch playSwitch;      // 4G网络播放提醒
    public WiperSwitch testEnvSwitch;   // checked = 正式环境
    public LogoutPresenter presenter;

    /**
     * These static accessors are for the switch listeners and the logout runnable.
     */
    public static void setIs4gPlaying(SettingsActivity activity, boolean isPlaying) {
        // Stores the choice under "isplaying". onCreate reads the same key with a default of true.
        SearchHistoryStore.getPreferences().putBoolean("isplaying", isPlaying);
    }

    public static WiperSwitch getTestEnvSwitch(SettingsActivity activity) {
        return activity.testEnvSwitch;
    }

    public static LogoutPresenter getPresenter(SettingsActivity activity) {
        return activity.presenter;
    }

    public static void uploadOutRecordsFor(SettingsActivity activity) {
        activity.uploadOutRecords();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        StatusBarUtil.fitStatusBar(this, findViewById(R.id.status_bar_fix));
        findViewById(R.id.back_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("设置");

        playSwitch = (WiperSwitch) findViewById(R.id.switch_4g_play);
        // The default of true keeps the 4G prompt on until the user turns it off.
        playSwitch.setChecked(SearchHistoryStore.getPreferences().getBoolean("isplaying", true));
        playSwitch.setOnChangedListener(new SettingsSwitchListener(this));

        testEnvSwitch = (WiperSwitch) findViewById(R.id.switch_environment);
        // The stored flag is true for the test environment, and the switch shows the opposite. A
        // missing flag therefore shows the switch checked, meaning production.
        testEnvSwitch.setChecked(!SharedPrefs.getInstance().getBoolean("AppEnvironmentTest", false));
        testEnvSwitch.setOnChangedListener(new SettingsEnvironmentSwitchListener(this));

        findViewById(R.id.logout_layout).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new presenter is made on every resume and dropped in onPause. getPresenter returns
        // null while the screen is paused.
        presenter = new LogoutPresenter(this);
        presenter.onResume();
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
            case R.id.logout_layout:
                // The cancel button has no action (null). Only "退出" runs SettingsLogoutRunnable.
                DialogUtil.showDialog(this, "退出登录", "确定要退出当前账号吗？", "取消", null, "退出", new SettingsLogoutRunnable(this));
                break;
        }
    }

    /**
     * Sends the statistics still queued before the session ends.
     */
    public final void uploadOutRecords() {
        Countly countly = Countly.sharedInstance();
        // Records are handed over only when events are waiting; an empty queue sends nothing.
        if (countly.eventQueue_.size() > 0) {
            countly.queue_.recordEvents(countly.eventQueue_.events(), true);
        }
    }

    @Override
    public void logoutResult(WelcomeEvent event) {
        // Code 0 means success. Tokens are cleared before the account screen opens, and finish
        // removes this screen from the back stack.
        if (event.code == 0) {
            TokenStore.clearTokens();
            Navigator.openAccount(this, null);
            finish();
        } else {
            ToastUtil2.show(this, event.message);
        }
    }

    public final void releasePresenter() {
        // Calling this twice has no further effect, because the second call finds null.
        if (presenter != null) {
            presenter.onPause();
            presenter = null;
        }
    }
}
