/*
 * Callbacks for seeking to a time, range changes, segment selection, clearing and loading state.
 */
package app.preview;

public interface TimelineCallback {
    void onSeek(long time,Boolean from);
    void onRangeChanged(long start,long end);
    void onSegmentSelected(long start,long end,String file);
    void onClear();
    void onLoadingChanged(boolean show);
}
