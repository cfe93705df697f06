/*
 * Callbacks for a video chosen at a position and for a removed video.
 */
package app.preview;

import com.zallenia.reee.model.M3u8Video;

public interface PreviewVideoListener {
    void onVideoSelected(M3u8Video video,int pos);
    void onVideoRemoved(M3u8Video video);
}
