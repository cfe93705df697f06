/*
 * Orders strings by length, shorter first, e.g. "ab" before "abc"; strings of equal length compare
 * as 0, so a stable sort keeps their order.
 */
package app.radar.chart;

import com.zallenia.reee.widget.radarView.RadarView;

import java.util.Comparator;

/**
 * 按长度比较字符串
 */
public class LengthComparator implements Comparator<String> {
    public final RadarView view;

    public LengthComparator(RadarView view) {
        this.view = view;
    }

    @Override
    public int compare(String lhs, String rhs) {
        return lhs.length() - rhs.length();
    }

}
