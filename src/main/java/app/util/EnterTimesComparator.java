/*
 * Orders stadiums by enter count from most to fewest, and on equal counts puts the larger
 * lastEnter value first.
 */
package app.util;

import com.zallenia.reee.model.Stadium;

import java.util.Comparator;

/**
 * 按进场次数由多到少排序，次数相同时最近进场的在前
 */
public class EnterTimesComparator implements Comparator<Stadium> {

    @Override
    public int compare(Stadium a, Stadium b) {
        // The arguments are swapped (b before a) to get descending order: counts 5 and 3 give a
        // negative result, so the stadium with 5 comes first.
        int byTimes = Integer.compare(b.getEnterTimes(), a.getEnterTimes());
        return byTimes != 0 ? byTimes : Double.compare(b.getLastEnter(), a.getLastEnter());
    }
}
