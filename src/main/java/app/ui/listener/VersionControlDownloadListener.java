/*
 * Forwards download progress from DownloadPackageService to the activity's static handler. Each
 * update is sent as a what-1 message with the percentage in arg1, so the UI update runs on the
 * handler's thread rather than on the caller's.
 */
package app.ui.listener;

import android.os.Message;

import com.zallenia.reee.activity.VersionControlActivity;
import com.zallenia.reee.service.DownloadPackageService;

public class VersionControlDownloadListener implements DownloadPackageService.ProgressListener {
    public final VersionControlActivity activity;

    public VersionControlDownloadListener(VersionControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int currentProgress) {
        Message message = VersionControlActivity.handler.obtainMessage(1);
        message.arg1 = currentProgress;
        VersionControlActivity.handler.sendMessage(message);
    }
}
