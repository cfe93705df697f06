/*
 * Reads frames synchronously on the calling thread, so the listener's callbacks arrive before
 * extract returns. Each requested time is decoded, scaled down if too wide and passed to onFrame
 * in order; onFinished follows the last frame, or onFailed replaces it when anything throws.
 */
package app.media.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.List;

/**
 * Takes frames of one video at given time points (microseconds), scaled to a width, and hands
 * them one by one to a listener on the caller's thread.
 */
public class FrameExtractor {

    public interface ExtractorListener {
        void onFrame(FrameExtractor extractor, Bitmap bitmap, int index, long timePoint);

        void onFinished(FrameExtractor extractor, int total);

        void onFailed(FrameExtractor extractor, Exception e);
    }

    public final String videoPath;

    public FrameExtractor(String videoPath) {
        this.videoPath = videoPath;
    }

    public void extract(List<Long> timePoints, int resizeWidth, ExtractorListener listener) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A failure here or during any frame, including an exception thrown by the listener,
            // skips onFinished and goes to onFailed; frames already delivered stay delivered.
            retriever.setDataSource(videoPath);
            int index = 0;
            for (Long timePoint : timePoints) {
                // OPTION_CLOSEST_SYNC returns the nearest sync frame, so the image may come from a
                // slightly different time than timePoint, and it may be null.
                Bitmap frame = retriever.getFrameAtTime(timePoint, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // Frames are only scaled down: a 1920-wide frame with resizeWidth 480 uses ratio
                // 0.25, while narrower frames or a resizeWidth of 0 leave the frame as decoded.
                if (frame != null && resizeWidth > 0 && frame.getWidth() > resizeWidth) {
                    Bitmap scaled = BitmapUtil.scaleBitmapByRatio(frame, resizeWidth * 1f / frame.getWidth());
                    // The unscaled bitmap is recycled only when scaling produced a new one, so the
                    // listener never receives a recycled bitmap.
                    if (scaled != frame) frame.recycle();
                    frame = scaled;
                }
                // A null frame is still reported and counted, so the index matches the position in
                // timePoints.
                listener.onFrame(this, frame, index++, timePoint);
            }
            listener.onFinished(this, index);
        } catch (Exception e) {
            listener.onFailed(this, e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
