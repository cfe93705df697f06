/*
 * Click handler for the calendar's day-video list that asks the calendar activity to verify
 * whether the clicked video can be played.
 */
package app.ui.listener;

import android.text.TextUtils;

import com.zallenia.reee.activity.CalenderActivity;
import com.zallenia.reee.model.CurrentDayVideo;

import app.ui.adapter.HeaderFooterAdapter;

public class CalendarVideoItemListener implements HeaderFooterAdapter.OnItemClickListener<CurrentDayVideo> {
  public final CalenderActivity activity;

  public CalendarVideoItemListener(CalenderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(int position, CurrentDayVideo data) {
    // Items with an empty video id are ignored, so the check runs only for rows that carry an id.
    if (TextUtils.isEmpty(data.getVideoId())) {
      return;
    }
    CalenderActivity.verifyCanPlayFrom(activity, data.getVideoId(), data.isType(), data);
  }
}
