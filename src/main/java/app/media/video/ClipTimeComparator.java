/*
 * Orders MediaClip objects by getTime() using CMTime.compare; any pair where either side is not a
 * MediaClip compares as equal (0).
 */
package app.media.video;

import app.timeline.model.MediaClip;

import com.zallenia.reee.VideoEditCore.Time.CMTime;

import java.util.Comparator;

/**
 * 按时间排序的比较器
 */
public class ClipTimeComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        if (lhs instanceof MediaClip && rhs instanceof MediaClip) {
            MediaClip s1 = (MediaClip) lhs;
            MediaClip s2 = (MediaClip) rhs;

            // 时间排序
            return CMTime.compare(s1.getTime(), s2.getTime());
        } else
            return 0;
    }
}
