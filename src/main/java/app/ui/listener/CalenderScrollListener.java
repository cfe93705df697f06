/*
 * Shows the horizontal week strip once the open layout has scrolled to within 50 px of the week
 * offset set by the day click (offset 300: 250 shows it, 249 hides it), and hides it while keeping
 * its space otherwise.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.CalenderActivity;
import com.zallenia.reee.calendar.OpenLayout.ScrollYListener;

public class CalenderScrollListener implements ScrollYListener {
    public final CalenderActivity activity;

    public CalenderScrollListener(CalenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollY(int scrolledY) {
        if (scrolledY >= CalenderActivity.getWeekOffset(activity) - 50) {
            CalenderActivity.getHorizontalCalender(activity).setVisibility(View.VISIBLE);
        } else {
            CalenderActivity.getHorizontalCalender(activity).setVisibility(View.INVISIBLE);
        }
    }
}
