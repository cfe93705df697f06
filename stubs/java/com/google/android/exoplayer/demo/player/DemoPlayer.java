// Stand-in for the ExoPlayer v1 demo player (the app's copy, with isPlaying/pause/start): it decodes nothing. It keeps
// its state: surface, play-when-ready, position, listeners; preparing makes it ready at once, and the duration is 0.
package com.google.android.exoplayer.demo.player;

import android.view.Surface;

import com.google.android.exoplayer.ExoPlayer;

import java.util.concurrent.CopyOnWriteArrayList;

public class DemoPlayer {

    public interface RendererBuilder {
        void buildRenderers(DemoPlayer player);

        void cancel();
    }

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio);
    }

    private final RendererBuilder rendererBuilder;
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private int playbackState = ExoPlayer.STATE_IDLE;
    private boolean playWhenReady;
    private boolean backgrounded;
    private long position;
    private Surface surface;

    public DemoPlayer(RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface() {
        return surface;
    }

    /**
     * Goes straight to STATE_READY; the real player reports STATE_PREPARING first and is ready
     * only once the media loads.
     */
    public void prepare() {
        rendererBuilder.buildRenderers(this);
        setPlaybackState(ExoPlayer.STATE_READY);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            setPlaybackState(playbackState);
        }
    }


    public boolean isPlaying() {
        return playWhenReady && playbackState == ExoPlayer.STATE_READY;
    }

    public void start() {
        setPlayWhenReady(true);
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    public void seekTo(long positionMs) {
        position = positionMs;
    }

    public long getCurrentPosition() {
        return position;
    }

    /**
     * Always 0 here; the real player gives the media's duration, or ExoPlayer.UNKNOWN_TIME while
     * it is unknown.
     */
    public long getDuration() {
        return 0;
    }


    /**
     * Only stored; the real player disables its video track while backgrounded.
     */
    public void setBackgrounded(boolean backgrounded) {
        this.backgrounded = backgrounded;
    }

    public void release() {
        rendererBuilder.cancel();
        surface = null;
        setPlaybackState(ExoPlayer.STATE_IDLE);
        listeners.clear();
    }

    private void setPlaybackState(int state) {
        playbackState = state;
        for (Listener listener : listeners) {
            listener.onStateChanged(playWhenReady, playbackState);
        }
    }
}
