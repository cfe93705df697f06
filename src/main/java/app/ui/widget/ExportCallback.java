/*
 * Drives the preview's download UI from transcoder callbacks. Progress marks the owner as
 * transcoding and updates the bar and the percentage text. Completion or error clears that flag,
 * re-enables sliding on the cut bar and hides the bar. Completion also logs the elapsed time,
 * records an analytics event and asks the gallery to pick up the file. View changes are posted to
 * the progress bar so they run on the UI thread.
 */
package app.ui.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.zallenia.reee.view.GetPreviewLayout;

import app.base.transcode.VideoTranscoder;
import app.media.video.ToastUtil2;
import app.util.AnalyticsEvents;
import app.util.ApkUtils;
import app.util.TranscodeUploader;
import app.util.ViewUtils;

public class ExportCallback implements VideoTranscoder.EditorListener {
    public final GetPreviewLayout owner;
    public final long startTime;

    public ExportCallback(GetPreviewLayout owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public void onProgress(float v) {
        owner.transcoding = true;
        owner.progressBar.post(() -> {
            // Progress is capped at 0.99 so that 100% never shows before onComplete. For example,
            // v = 0.456 shows 46%.
            float progress = v > 0.99f ? 0.99f : v;
            owner.progressBar.setCurProgress(Math.round(progress * 100));
            ViewUtils.setText(owner.hintText, Math.round(progress * 100) + "%");
        });
    }

    @Override
    public void onStart(String path) {

    }

    @Override
    public void onComplete(final String path) {
        // The event recorded depends on whether the preview belongs to the court page.
        AnalyticsEvents.onEvent(owner.getContext(), owner.previewListener.isCourtPage() ? AnalyticsEvents.courtDownloadFragment : AnalyticsEvents.matchDownloadFragment);
        owner.transcoding = false;
        // startTime must come from System.currentTimeMillis() for this difference to be in
        // milliseconds.
        TranscodeUploader.logInfo("AE_COMMON", "转码完成，耗时:" + (System.currentTimeMillis() - startTime));
        owner.cutSeekBar.setSlidingEnabled(true);
        owner.progressBar.post(() -> {
            ViewUtils.setText(owner.hintText, "下载完成");
            owner.progressBar.setVisibility(View.GONE);
            ToastUtil2.show(owner.getContext(), "已经保存到相册！");
        });
        ApkUtils.notifyGallery(path);
    }

    @Override
    public void onError(String s) {
        owner.transcoding = false;
        owner.cutSeekBar.setSlidingEnabled(true);
        owner.progressBar.post(() -> {
            ViewUtils.setText(owner.hintText, "下载片段");
            owner.progressBar.setVisibility(View.GONE);
            ToastUtil2.show(owner.getContext(), "保存到相册失败，请重试！");
        });
    }

    @Override
    public void onFrame(Bitmap callbackCover, int index, long timeUs) {

    }
}
