/*
 * Receives FrameExtractor events for ThumbnailManager: each delivered bitmap is saved to the path
 * getFramePath builds from the video path and the frame's time point, then recycled. Completion or
 * failure of the whole extraction is forwarded to an optional FrameCallback.
 */
package app.base;

import android.graphics.Bitmap;

import app.media.video.FrameExtractor;
import app.media.video.ImageUtils;

public class FrameSaveCallback implements FrameExtractor.ExtractorListener {
    public final ThumbnailManager manager;
    public final String path;
    public final ThumbnailManager.FrameCallback callback;

    public FrameSaveCallback(ThumbnailManager manager, String path, ThumbnailManager.FrameCallback callback) {
        this.manager = manager;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void onFrame(FrameExtractor extractor, Bitmap bitmap, int index, long timePoint) {
        // Each time point maps to its own file name; the bitmap is recycled right after saving, so
        // it must not be kept or used once this method returns.
        ImageUtils.saveBitmap(ThumbnailManager.getContext(manager), manager.getFramePath(path, timePoint), bitmap);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void onFinished(FrameExtractor extractor, int total) {
        // With a null callback, completion and failure go unreported.
        if (callback != null) {
            callback.onReady();
        }
    }

    @Override
    public void onFailed(FrameExtractor extractor, Exception e) {
        if (callback != null) {
            callback.onFailed();
        }
    }
}
