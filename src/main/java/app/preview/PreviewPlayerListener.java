/*
 * Two callbacks: one receives a prepared M3u8Video, the other a play request.
 */
package app.preview;

import com.zallenia.reee.model.M3u8Video;

public interface PreviewPlayerListener {
    void onVideoPrepared(M3u8Video video);
    void onPlayRequested();
}
