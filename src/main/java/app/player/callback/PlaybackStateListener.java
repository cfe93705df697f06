/*
 * Listener contract told when playback starts or stops and when fullscreen mode is switched.
 */
package app.player.callback;

public interface PlaybackStateListener {
    void onPlayingChanged(boolean isPlaying);
    void onFullScreenChanged(boolean isFullscreen);
}
