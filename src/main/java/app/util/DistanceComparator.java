/*
 * Orders stadiums nearest first by comparing their int distances, for use with a list sort.
 */
package app.util;

import com.zallenia.reee.model.Stadium;

import java.util.Comparator;

/**
 * 按距离由近到远排序
 */
public class DistanceComparator implements Comparator<Stadium> {

    @Override
    public int compare(Stadium a, Stadium b) {
        return Integer.compare(a.getDistance(), b.getDistance());
    }
}
