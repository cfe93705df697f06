/*
 * Passes every touch on the calendar to its GestureDetector and returns whether the detector
 * consumed it, so unrecognised touches still reach the view's own handling.
 */
package app.calendar;

import android.view.MotionEvent;
import android.view.View;

import com.zallenia.reee.calendar.HorizontalCalender;

public class CalendarTouchListener implements View.OnTouchListener {

    public final HorizontalCalender calendar;

    public CalendarTouchListener(HorizontalCalender calendar) {
        this.calendar = calendar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 触摸事件交给手势识别处理
        return this.calendar.gestureDetector.onTouchEvent(event);
    }

}
