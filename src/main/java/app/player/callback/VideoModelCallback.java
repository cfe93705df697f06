/*
 * Callback contract that reports either a loaded GetVideoModle or a failure through getFiled.
 */
package app.player.callback;

import com.zallenia.reee.model.GetVideoModle;

public interface VideoModelCallback {
    void onVideoLoaded(GetVideoModle videoModle);
    void getFiled();
}
