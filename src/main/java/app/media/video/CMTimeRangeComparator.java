/*
 * Orders CMTimeRange objects by start time via CMTime.compare; as a raw Comparator, it treats any
 * pair containing a non-CMTimeRange as equal.
 */
package app.media.video;

import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.Time.CMTimeRange;

import java.util.Comparator;

public class CMTimeRangeComparator implements Comparator{
    @Override
    public int compare(Object o1, Object o2) {
        if (o1 instanceof CMTimeRange && o2 instanceof CMTimeRange) {
            return CMTime.compare(((CMTimeRange)o1).getStartTime(), ((CMTimeRange)o2).getStartTime());
        }
        return 0;
    }
}
