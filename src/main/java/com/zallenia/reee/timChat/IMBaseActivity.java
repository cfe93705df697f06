/*
 * Base activity for the IM screens. onCreate colours the system bars and registers a shared
 * force-offline listener with TUIKit, and onStart checks the saved auto-login flag. The remaining
 * lifecycle methods only log and call super.
 */
package com.zallenia.reee.timChat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.zallenia.reee.application.MyApplication;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import app.im.chat.ForceOfflineListener;
import app.util.SharedPrefs;
import app.util.TranscodeUploader;

public class IMBaseActivity extends Activity {
    public static final String TAG = IMBaseActivity.class.getSimpleName();

    /**
     * 切换账号、被踢下线监听
     */
    public static IMEventListener imEventListener = new ForceOfflineListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TranscodeUploader.logInfo(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // The status bar and navigation bar colors are set only on API 21 and later. The
        // resource-based getColor call used here is available on all of these levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(Color.BLACK);
            // The colour comes from the UI kit's resources, because R here is the kit's R class.
            getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
        }
        TUIKit.addIMEventListener(imEventListener);
    }

    /**
     * Logs, then stores clearLogin as the auto_login flag through SharedPrefs.
     */
    public static void logout(Context context, boolean clearLogin) {
        TranscodeUploader.logInfo(TAG, "logout");
        SharedPrefs.getInstance().putBoolean("auto_login", clearLogin);
    }


    @Override
    public void onStart() {
        TranscodeUploader.logInfo(TAG, "onStart");
        super.onStart();
        // The flag is read from the private "userInfo" preferences and defaults to false. With
        // nothing saved, logout runs and writes false.
        SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        boolean autoLogin = preferences.getBoolean("auto_login", false);

        if (!autoLogin) {
            logout(MyApplication.getAppContext(),false);
        }
    }

    @Override
    public void onResume() {
        TranscodeUploader.logInfo(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        TranscodeUploader.logInfo(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        TranscodeUploader.logInfo(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        TranscodeUploader.logInfo(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        TranscodeUploader.logInfo(TAG, "onNewIntent");
        super.onNewIntent(intent);
    }
}
