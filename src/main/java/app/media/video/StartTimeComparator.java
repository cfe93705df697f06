/*
 * Orders effect items by the start time of their time ranges, using CMTime.compare for the result.
 */
package app.media.video;

import com.zallenia.reee.VideoEditCore.Time.CMTime;

import effect.layer.EffectItem;

import java.util.Comparator;

/**
 * effect 时间比较器.
 *
 */
public class StartTimeComparator implements Comparator {
  @Override
  public int compare(Object lhs, Object rhs) {
    if (lhs instanceof EffectItem && rhs instanceof  EffectItem) {
      return CMTime.compare(((EffectItem) lhs).getTimeRange().getStartTime(),
          ((EffectItem) rhs).getTimeRange().getStartTime());
    }
    // Any pair where either side is not an EffectItem, including null, compares as equal.
    return 0;
  }
}
