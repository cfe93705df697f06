/*
 * On tap, asks the activity to refresh its install state, then starts installing the APK at the
 * path ApkUtils reports.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.VersionControlActivity;

import app.util.ApkUtils;

public class VersionControlClickListener implements View.OnClickListener {
    public final VersionControlActivity activity;

    public VersionControlClickListener(VersionControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VersionControlActivity.refreshInstallState(activity);
        ApkUtils.installApk(activity, ApkUtils.getApkPath());
    }
}
