/*
 * Pull-to-refresh handler for the calendar screen. The default check allows a pull only when the
 * content is scrolled to its top. Starting a refresh reloads the day held in the activity's
 * selected year, month and day fields.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.CalenderActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pulling down the day's video list reloads the videos of the selected day.
 */
public class CalenderRefreshHandler implements PtrHandler {
    public final CalenderActivity activity;

    public CalenderRefreshHandler(CalenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        CalenderActivity.loadDayVideoFrom(activity, activity.selectedYear, activity.selectedMonth, activity.selectedDay, false);
    }
}
