package app.encode;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;

/**
 * Takes thumbnails from a video file: one every stepSecond, scaled to the given height with the
 * source aspect ratio kept.
 */
public class ThumbExtractor {

    /**
     * @return the thumbnails, and whether every one of the count frames could be read
     */
    public static Pair<ArrayList<Bitmap>, Boolean> extractThumbs(String path, int height, float stepSecond, int count) {
        ArrayList<Bitmap> thumbs = new ArrayList<>();
        boolean complete = true;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            for (int i = 0; i < count; i++) {
                Bitmap frame = retriever.getFrameAtTime(Math.round(i * (double) stepSecond * 1000000L),
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    complete = false;
                    continue;
                }
                int width = Math.round(frame.getWidth() * height / (float) frame.getHeight());
                Bitmap thumb = Bitmap.createScaledBitmap(frame, width, height, true);
                if (thumb != frame) {
                    frame.recycle();
                }
                thumbs.add(thumb);
            }
        } catch (Exception e) {
            Log.w("AE_COMMON", "ThumbExtractor_extractThumbs failed:" + path, e);
            complete = false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return new Pair<>(thumbs, complete);
    }
}
