package app.timeline.model;

public interface PlaybackListener {
    void onResumed();

    /**
     * Reports playback position both as a fraction of the whole and in milliseconds.
     */
    void onProgress(double fraction, long milliseconds);

    void onStopped();

    void onPaused();
}
