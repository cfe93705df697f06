package app.timeline.model;

public interface PlaybackListener {
    /** Playback reached the end of the composition. */
    void onCompleted();

    /**
     * Reports playback position both as a fraction of the whole and in microseconds.
     */
    void onProgress(double fraction, long microseconds);

    void onStopped();

    void onPaused();
}
