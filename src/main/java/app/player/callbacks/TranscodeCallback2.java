package app.player.callbacks;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.RelativeLayout;

import com.zallenia.reee.model.GetVideoModle;
import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew2;

import app.media.transcode.VideoTranscoder;
import app.media.video.AnalyticsHelper;
import app.media.video.LogUtils;
import app.util.AnalyticsEvents;
import app.util.ApkUtils;
import app.util.TranscodeUploader;
import lib.logger.Logger;

/**
 * Receives transcoder events. Thumbnails are matched to a compose model by outputPath, while
 * success and cancel use the path the transcoder passes in.
 */
public class TranscodeCallback2 implements VideoTranscoder.EditorListener {
    public final String outputPath;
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
    public void onTranscodeCancel(String outputFilePath) {
        TranscodeUploader.logInfo("AE_COMMON", "_transcode OnCancel（） 取消合成！\t outPutFilePath=" + outputFilePath);
        // Clears the directory holding the output file. The substring keeps everything up to and
        // including the last '/', so "/a/b/out.mp4" gives "/a/b/".
        AnalyticsHelper.clearDirectory(outputFilePath.substring(0, outputFilePath.lastIndexOf("/") + 1), true);
        player.removeVideoByPath(outputFilePath);
        StadiumReeeVideoPlayerNew2.setTranscoder(player, null);
    }

    @Override
    public void onTranscodeSuccess(String outputFilePath) {
        AnalyticsEvents.onEvent(player.getContext(), player.isCourtPage() ? AnalyticsEvents.courtCutOutFragment : AnalyticsEvents.matchCutOutFragment);
        if (StadiumReeeVideoPlayerNew2.getFullScreenView(player) != null)
            StadiumReeeVideoPlayerNew2.getFullScreenView(player).setDownLoading(false);

        long elapse_time = System.currentTimeMillis() - startMillis;
        TranscodeUploader.logInfo("AE_COMMON", "_transcode elapse_time 耗时:" + elapse_time + "\t outPutFilePath=" + outputFilePath);

        // Only the first model with a matching compose path is marked as composed.
        for (final GetVideoModle videoModel : StadiumReeeVideoPlayerNew2.getComposeVideoList(player)) {
            if (videoModel.getComposeVideoPath().equals(outputFilePath)) {
                videoModel.setComposeSucess(true);
                StadiumReeeVideoPlayerNew2.onVideoComposed(player);
                break;
            }
        }
        // isError is true only when the full-screen view exists and is the topmost child of
        // mRootLayout. The steps below run only in that case.
        boolean isError = StadiumReeeVideoPlayerNew2.getFullScreenView(player) != null && ((RelativeLayout) player.mRootLayout).getChildAt(((RelativeLayout) player.mRootLayout).getChildCount() - 1) == StadiumReeeVideoPlayerNew2.getFullScreenView(player);

        if (!isError)
            return;

        // Points the full-screen view at the last model in the compose list.
        StadiumReeeVideoPlayerNew2.getFullScreenView(player).setCurrentPosition(StadiumReeeVideoPlayerNew2.getComposeVideoList(player).size() - 1);

        // Playback starts only if the selected model is the one just produced.
        if (StadiumReeeVideoPlayerNew2.getFullScreenView(player).getCurrentVideoModle().getComposeVideoPath().equals(outputFilePath)) {
            StadiumReeeVideoPlayerNew2.getFullScreenView(player).setComposeFinished(true);
            StadiumReeeVideoPlayerNew2.getFullScreenView(player).playCurrent();
        }
        transcoder.release();
        StadiumReeeVideoPlayerNew2.setTranscoder(player, null);
        Logger.e("transCode2-OnSuccessed--");
        LogUtils.logJson(StadiumReeeVideoPlayerNew2.getComposeVideoList(player));
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onThumbGenerated(Bitmap bitmap, int index, long time) {
        TranscodeUploader.logInfo("AE_COMMON", "onThumbGenerated:" + index + "\t" + time + "\t" + bitmap.getWidth() + "x" + bitmap.getHeight());
        GetVideoModle tmp = null;
        for (final GetVideoModle videoModel : StadiumReeeVideoPlayerNew2.getComposeVideoList(player)) {
            if (videoModel.getComposeVideoPath().equals(outputPath)) {
                tmp = videoModel;
                break;
            }
        }
        if (tmp == null) {
            return;
        }
        boolean isError = StadiumReeeVideoPlayerNew2.getFullScreenView(player) != null && ((RelativeLayout) player.mRootLayout).getChildAt(((RelativeLayout) player.mRootLayout).getChildCount() - 1) == StadiumReeeVideoPlayerNew2.getFullScreenView(player);

        if (isError) {
            // The view gets an immutable copy, apart from the bitmap that is saved below.
            StadiumReeeVideoPlayerNew2.getFullScreenView(player).setThumbnail(bitmap.copy(bitmap.getConfig(), false));
        }

        // Thumbnails go next to the output file and are named by index, so "/a/b/out.mp4" with
        // index 3 gives "/a/b/3.png".
        String path = outputPath.substring(0, outputPath.lastIndexOf("/") + 1) + index + ".png";

        tmp.getTsCoverFiles().add(path);
        ApkUtils.saveBitmap(bitmap, path, !isError);
    }

    @Override
    public void onError(String errorMessage) {
        if (StadiumReeeVideoPlayerNew2.getFullScreenView(player) != null)
            StadiumReeeVideoPlayerNew2.getFullScreenView(player).setDownLoading(false);
        Log.i("AE_COMMON", "onError:" + errorMessage);
        // As on success, the transcoder is released and cleared from the player. The compose list
        // entry is left unchanged.
        transcoder.release();
        StadiumReeeVideoPlayerNew2.setTranscoder(player, null);
    }
}
