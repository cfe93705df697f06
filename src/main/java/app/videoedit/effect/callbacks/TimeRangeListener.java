/*
 * Receives a new time range for the item at the given index.
 */
package app.videoedit.effect.callbacks;

import com.zallenia.reee.VideoEditCore.Time.CMTimeRange;

public interface TimeRangeListener {
    void onTimeRangeChanged(int index, CMTimeRange cmTimeRange);
}
