/*
 * Handles transcoder events for one clip compose. On completion it logs an analytics event and the
 * elapsed time. It then marks the first clip whose compose path equals the output path as composed
 * and saves it. If a preview was requested and its layout is showing, it triggers the deferred
 * preview. Errors take the same preview step and only log. The transcoder is released on both
 * outcomes.
 */
package app.player.callbacks;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.zallenia.reee.model.GetVideoModle;
import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew;

import app.base.transcode.VideoTranscoder;
import app.util.AnalyticsEvents;
import app.util.TranscodeUploader;

import java.util.ArrayList;

public class TranscodeCallback implements VideoTranscoder.EditorListener {
    public final StadiumReeeVideoPlayerNew player;
    public final long startTime;
    public final VideoTranscoder transcoder;

    public TranscodeCallback(StadiumReeeVideoPlayerNew player, long startTime, VideoTranscoder transcoder) {
        this.player = player;
        this.startTime = startTime;
        this.transcoder = transcoder;
    }

    @Override
    public void onComplete(String outputPath) {
        AnalyticsEvents.onEvent(player.getContext(),
                player.isCourtPage() ? AnalyticsEvents.courtCutOutFragment : AnalyticsEvents.matchCutOutFragment);
        // Elapsed is in milliseconds when startTime came from System.currentTimeMillis; a start at
        // 1000 and a completion at 4500 log 3500.
        long elapsed = System.currentTimeMillis() - startTime;
        TranscodeUploader.logInfo("AE_COMMON", "_transcode elapse_time 耗时:" + elapsed + "\t outPutFilePath=" + outputPath);

        // The break stops at the first match, so only one clip per output path is marked and
        // saved.
        for (GetVideoModle m : (ArrayList<GetVideoModle>) player.getVideoModles) {
            if (m.getComposeVideoPath().equals(outputPath)) {
                m.setComposeSucess(true);
                player.saveGetVideoInfo(m);
                break;
            }
        }

        // The preview is reshown only when requested and its layout is visible; a null layout
        // stops the check before visibility is read.
        if (player.previewRequested
                && player.previewLayout != null
                && player.previewLayout.getVisibility() == View.VISIBLE) {
            player.showPreviewDeferred();
        }
        transcoder.release();
    }

    @Override
    public void onStart(String outputPath) { /* no-op */ }

    @Override
    public void onProgress(float progress) { /* no-op */ }

    @Override
    public void onFrame(Bitmap cover, int index, long timeMs) { /* no-op */ }

    @Override
    public void onError(String err) {
        // The failed clip is not marked composed, so NextPageTask still counts it as pending.
        if (player.previewRequested
                && player.previewLayout != null
                && player.previewLayout.getVisibility() == View.VISIBLE) {
            player.showPreviewDeferred();
        }
        Log.i("AE_COMMON", "onError:" + err);
        transcoder.release();
    }
}
