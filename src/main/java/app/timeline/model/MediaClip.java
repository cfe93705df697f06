/*
 * Plain holder that pairs a file path with a CMTimeRange and a CMTime, all set once by the
 * constructor and read back through getters.
 */
package app.timeline.model;

import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.Time.CMTimeRange;

public class MediaClip {
    // 所在資料路徑
    public String filePath;

    // 時間對應區間
    public CMTimeRange timeRange;
    /**
     * A single CMTime stored next to the range; nothing in this class relates the two.
     */
    public CMTime time;

    public MediaClip(CMTimeRange timeRange, CMTime time, String filePath) {
        this.timeRange = timeRange;
        this.time = time;
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public CMTimeRange getTimeRange() {
        return timeRange;
    }

    public CMTime getTime() {
        return time;
    }
}
