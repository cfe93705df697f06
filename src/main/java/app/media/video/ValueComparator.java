/*
 * Orders effect items by ascending layer index, so an item with index 2 sorts before one with
 * index 5.
 */
package app.media.video;

import effect.layer.EffectItem;

import java.util.Comparator;

/**
 * 值比较器.
 *
 */
public class ValueComparator implements Comparator<EffectItem>{


  @Override
  public int compare(EffectItem lhs, EffectItem rhs) {
    if (lhs != null && rhs != null){
      if (lhs.getLayerIndex() > rhs.getLayerIndex()){
        return 1;
      } else if (lhs.getLayerIndex() < rhs.getLayerIndex()){
        return -1;
      }
    }
    // Equal layer indexes, or a null on either side, compare as equal.
    return 0;
  }
}
