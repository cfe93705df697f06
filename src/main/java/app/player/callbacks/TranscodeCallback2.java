/*
 * Listens to one transcode job that writes a clip to outputPath, and updates the player and its
 * preview as the job reports frames, completion, cancel or error. Models are matched to the job by
 * comparing their compose path with the output path, so those paths should be unique within
 * player.getVideoModles. Complete, cancel and error all clear player.transCoder; complete and
 * error also release the transcoder. Preview updates happen only when the preview layout is the
 * topmost child of the root layout.
 */
package app.player.callbacks;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.RelativeLayout;

import com.zallenia.reee.model.GetVideoModle;
import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew2;

import app.base.transcode.VideoTranscoder;
import app.media.video.AnalyticsHelper;
import app.media.video.LogUtils;
import app.util.AnalyticsEvents;
import app.util.ApkUtils;
import app.util.TranscodeUploader;
import com.orhanobut.logger.Logger;

public class TranscodeCallback2 implements VideoTranscoder.EditorListener {
    public final String outputPath;
    /**
     * Wall-clock start time in ms; onComplete subtracts it from the current time to log how long
     * the job took.
     */
    public final long startMillis;
    public final VideoTranscoder transcoder;
    public final StadiumReeeVideoPlayerNew2 player;

    public TranscodeCallback2(StadiumReeeVideoPlayerNew2 player, String outputPath, long startMillis,
                              VideoTranscoder transcoder) {
        this.player = player;

        this.outputPath = outputPath;
        this.startMillis = startMillis;
        this.transcoder = transcoder;
    }

    @Override
    public void onCancel(String outputFilePath) {
        TranscodeUploader.logInfo("AE_COMMON", "_transcode OnCancel（） 取消合成！\t outPutFilePath=" + outputFilePath);
        // Clears the folder that holds the output file: the substring keeps everything up to and
        // including the last '/', so /a/b/out.mp4 gives /a/b/.
        AnalyticsHelper.clearDirectory(outputFilePath.substring(0, outputFilePath.lastIndexOf("/") + 1), true);
        player.removeVideoByPath(outputFilePath);
        player.transCoder = null;
    }

    @Override
    public void onComplete(String outputFilePath) {
        AnalyticsEvents.onEvent(player.getContext(), player.isCourtPage() ? AnalyticsEvents.courtCutOutFragment : AnalyticsEvents.matchCutOutFragment);
        if (player.previewLayout != null)
            player.previewLayout.setDownLoading(false);

        long elapse_time = System.currentTimeMillis() - startMillis;
        TranscodeUploader.logInfo("AE_COMMON", "_transcode elapse_time 耗时:" + elapse_time + "\t outPutFilePath=" + outputFilePath);

        // Only the first model with a matching compose path is marked; if none matches, nothing is
        // marked and onVideoComposed is not called.
        for (final GetVideoModle videoModel : player.getVideoModles) {
            if (videoModel.getComposeVideoPath().equals(outputFilePath)) {
                videoModel.setComposeSucess(true);
                StadiumReeeVideoPlayerNew2.onVideoComposed(player);
                break;
            }
        }
        // True only when the preview layout exists and is the last child of the root
        // RelativeLayout, meaning it is drawn on top; otherwise the method only releases and
        // returns.
        boolean isError = player.previewLayout != null && ((RelativeLayout) player.mRootLayout).getChildAt(((RelativeLayout) player.mRootLayout).getChildCount() - 1) == player.previewLayout;

        if (!isError) {
            transcoder.release();
            player.transCoder = null;
            return;
        }

        // Points the preview at the newest model, the last one in the list; it plays only if that
        // model is the one this job produced.
        player.previewLayout.setCurrentPosition(player.getVideoModles.size() - 1);

        if (player.previewLayout.getCurrentVideoModle().getComposeVideoPath().equals(outputFilePath)) {
            player.previewLayout.setComposeFinished(true);
            player.previewLayout.playCurrent();
        }
        transcoder.release();
        player.transCoder = null;
        Logger.e("transCode2-OnSuccessed--");
        LogUtils.logJson(player.getVideoModles);
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onFrame(Bitmap bitmap, int index, long time) {
        TranscodeUploader.logInfo("AE_COMMON", "onThumbGenerated:" + index + "\t" + time + "\t" + bitmap.getWidth() + "x" + bitmap.getHeight());
        GetVideoModle composedModel = null;
        // Frames are dropped when no registered model has this job's output path.
        for (final GetVideoModle videoModel : player.getVideoModles) {
            if (videoModel.getComposeVideoPath().equals(outputPath)) {
                composedModel = videoModel;
                break;
            }
        }
        if (composedModel == null) {
            return;
        }
        boolean previewOnTop = player.previewLayout != null && ((RelativeLayout) player.mRootLayout).getChildAt(((RelativeLayout) player.mRootLayout).getChildCount() - 1) == player.previewLayout;

        if (previewOnTop) {
            // The preview gets its own immutable copy, separate from the bitmap passed to
            // saveBitmap below.
            player.previewLayout.setThumbnail(bitmap.copy(bitmap.getConfig(), false));
        }

        // Thumbnails sit next to the output file and are named by frame index: /a/b/out.mp4 with
        // index 3 gives /a/b/3.png.
        String path = outputPath.substring(0, outputPath.lastIndexOf("/") + 1) + index + ".png";

        composedModel.getTsCoverFiles().add(path);
        ApkUtils.saveBitmap(bitmap, path, !previewOnTop);
    }

    @Override
    public void onError(String errorMessage) {
        if (player.previewLayout != null)
            player.previewLayout.setDownLoading(false);
        Log.i("AE_COMMON", "onError:" + errorMessage);
        transcoder.release();
        player.transCoder = null;
    }
}
