/*
 * Runs on ThumbnailManager's pool for one video: reads its width, height and duration, picks a
 * thumbnail width and frameCount evenly spaced time points, then asks the manager to extract
 * frames at them. Errors reach the shared ProbeCallback, and the file is counted through
 * notifyFileProbed so onSuccess can fire once the count reaches the list size.
 */
package app.base;

import android.media.MediaMetadataRetriever;

import app.media.video.CheckUtils;
import app.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class MetadataFrameTask implements Runnable {
    public final ThumbnailManager manager;
    public final String path;
    public final ArrayList pathList;
    public final ThumbnailManager.ProbeCallback callback;

    public MetadataFrameTask(
            ThumbnailManager manager,
            String path,
            ArrayList pathList,
            ThumbnailManager.ProbeCallback callback
    ) {
        this.manager = manager;
        this.path = path;
        this.pathList = pathList;
        this.callback = callback;
    }

    @Override
    public void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);

            String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            // Duration metadata is in milliseconds, e.g. 12500 becomes 12.5 seconds; a missing
            // value makes parseLong throw and the task goes to the catch block.
            float duration = Long.parseLong(durationStr) / 1000.0F;
            int resizeWidth = ThumbnailManager.getImgWidth(manager);

            if (!CheckUtils.isEmpty(widthStr) && !CheckUtils.isEmpty(heightStr)) {
                int width = Integer.parseInt(widthStr);
                int height = Integer.parseInt(heightStr);
                // Scales the base width by height/width and never goes below the base: with base
                // 180, a 1920x1080 video gives 101, raised to 180, while 1080x1920 gives 320.
                resizeWidth = (int) (ThumbnailManager.getImgWidth(manager) * (height * 1.0F / width));
                if (resizeWidth < ThumbnailManager.getImgWidth(manager)) {
                    resizeWidth = ThumbnailManager.getImgWidth(manager);
                }
            }

            List<Long> timeList = new ArrayList<>();
            for (int i = 0; i < ThumbnailManager.getFrameCount(manager); i++) {
                // Microsecond time point at fraction i/frameCount of the duration, rounded to one
                // decimal second; with 10 frames and 12.5 s, i=2 gives 2.5 s, i.e. 2500000.
                long timePoint = (long) (CheckUtils.round(i * 1.0F / ThumbnailManager.getFrameCount(manager) * duration, 1) * 1E06);
                // The last point, when frameCount is above 1, is replaced by the duration minus
                // 100 microseconds, e.g. 12499900 for 12.5 s.
                if (i != 0 && i == ThumbnailManager.getFrameCount(manager) - 1) {
                    timePoint = (long) (1E06F * duration) - 100L;
                }
                timeList.add(timePoint);
            }

            // The listed path or a set force flag switches to width 600; the flag is cleared here,
            // so later tasks use the computed width unless it is set again.
            if (AppConfig.specialVideoPath.equals(path) || ThumbnailManager.isForceFullExtract(manager)) {
                resizeWidth = 600;
                ThumbnailManager.applyForceFullExtract(manager, false);
            }

            // On this path the file is counted by ExtractCallbackBridge when extraction reports
            // ready or failed, not by this method.
            manager.extractFramesAt(timeList, path, resizeWidth, new ExtractCallbackBridge(this));

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure before extraction starts reports the path and still counts the file, so
            // the batch can reach onSuccess.
            callback.onError(path);
            ThumbnailManager.notifyFileProbed(manager, pathList, callback);
        } finally {
            try {
                // Runs on every exit; exceptions from release itself are dropped.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
