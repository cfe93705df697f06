package app.core.common.widget.seekbar;

/**
 * Drag events of the player's timeline seek bar; times are milliseconds from the timeline start.
 */
public interface ReeeImpListener {

    void onSeekStart();

    void onSeekProgress(long seekMs);

    void onSeekComplete(long seekToMs);
}
