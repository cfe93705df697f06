/*
 * Runs on the UI thread after a successful thumbnail probe: it lists the frame files in the
 * current video's frame directory, sorted, into the shared static cover list, then prepares the
 * cover from the video path. It logs an error and returns early if the activity has already
 * finished.
 */
package app.ui.listener;

import android.util.Log;

import com.zallenia.reee.activity.ReleaseActivity;

import app.util.TranscodeUploader;

import java.util.ArrayList;
import java.util.List;

// ===== 处理封面加载任务 =====
public class ReleaseCoverLoadTask implements Runnable {
    public final ReleaseCoverCallback coverCallback;

    public ReleaseCoverLoadTask(ReleaseCoverCallback coverCallback) {
        this.coverCallback = coverCallback;
    }

    @Override
    public void run() {
        if (coverCallback.activity.isActivityFinished()) {
            TranscodeUploader.logError("ReleaseActivity", "===================================》界面已经销毁！");
            return;
        }

        ReleaseActivity activity = coverCallback.activity;
        String framePath = activity.uploadManager.getFrameDir(ReleaseActivity.getVideoPath(activity));
        List<String> frames = coverCallback.activity.listSortedFiles(framePath);

        // The static list is created on first use and cleared before refilling, so frames from an
        // earlier video do not remain.
        if (ReleaseActivity.coverList == null) {
            ReleaseActivity.coverList = new ArrayList<>();
        }
        ReleaseActivity.coverList.clear();
        ReleaseActivity.coverList.addAll(frames);

        if (ReleaseActivity.coverList != null) {
            TranscodeUploader.logInfo("ReleaseActivity", "getCoverBitmap_使用SDK_缩略图获取成功！缩略图的个数=" + ReleaseActivity.coverList.size());
            ReleaseActivity.prepareCoverFrom(activity, ReleaseActivity.getVideoPath(activity));
        } else {
            Log.e("ReleaseActivity", "getCoverBitmap_使用SDK_缩略图获取返回成功，但是没有缩略图！");
        }
    }
}
