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

/**
 * Transcoding callbacks that update the export progress UI and restore sliding when the export
 * ends.
 */
public class ExportCallback implements VideoTranscoder.EditorListener {
    public final GetPreviewLayout owner;
    public final long startTime;

    public ExportCallback(GetPreviewLayout owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public void onProgress(float v) {
        // Callbacks may arrive off the UI thread, so view updates are posted to the progress bar.
        GetPreviewLayout.setTranscoding(owner, true);
        GetPreviewLayout.progressBarOf(owner).post(() -> {
            // Progress is capped at 99% so that 100% is never shown before onComplete runs.
            float progress = v > 0.99f ? 0.99f : v;
            GetPreviewLayout.progressBarOf(owner).setCurProgress(Math.round(progress * 100));
            ViewUtils.setText(GetPreviewLayout.hintTextOf(owner), Math.round(progress * 100) + "%");
        });
    }

    @Override
    public void onStart(String path) {

    }

    @Override
    public void onComplete(final String path) {
        AnalyticsEvents.onEvent(owner.getContext(), GetPreviewLayout.previewListenerOf(owner).isCourtPage() ? AnalyticsEvents.courtDownloadFragment : AnalyticsEvents.matchDownloadFragment);
        GetPreviewLayout.setTranscoding(owner, false);
        // Logs the elapsed export time, measured from the start time given to the constructor.
        TranscodeUploader.logInfo("AE_COMMON", "转码完成，耗时:" + (System.currentTimeMillis() - startTime));
        // Sliding is re-enabled on both success and error, so the cut bar is never left locked.
        GetPreviewLayout.cutSeekBarOf(owner).setSlidingEnabled(true);
        GetPreviewLayout.progressBarOf(owner).post(() -> {
            ViewUtils.setText(GetPreviewLayout.hintTextOf(owner), "下载完成");
            GetPreviewLayout.progressBarOf(owner).setVisibility(View.GONE);
            ToastUtil2.show(owner.getContext(), "已经保存到相册！");
        });
        // Notifying the gallery makes the saved file show up in the media store.
        ApkUtils.notifyGallery(path);
    }

    @Override
    public void onError(String s) {
        GetPreviewLayout.setTranscoding(owner, false);
        GetPreviewLayout.cutSeekBarOf(owner).setSlidingEnabled(true);
        GetPreviewLayout.progressBarOf(owner).post(() -> {
            // The hint goes back to the download label so the user can try again.
            ViewUtils.setText(GetPreviewLayout.hintTextOf(owner), "下载片段");
            GetPreviewLayout.progressBarOf(owner).setVisibility(View.GONE);
            ToastUtil2.show(owner.getContext(), "保存到相册失败，请重试！");
        });
    }

    @Override
    public void onCover(Bitmap callbackCover, int index, long timeUs) {

    }
}
