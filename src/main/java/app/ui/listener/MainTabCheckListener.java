/*
 * Radio-button listener that, when a bottom tab becomes checked, moves the static main pager to
 * the matching page and records that tab in the activity.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.MainActivity;

public class MainTabCheckListener implements CompoundButton.OnCheckedChangeListener {
  public final MainActivity activity;

  public MainTabCheckListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Only a newly checked button does anything; events for a button becoming unchecked return
    // early.
    if (!isChecked) {
      return;
    }
    // Buttons map to pages as mine 0, ballpark 1, competition 2 and more 3, matching
    // MainPageChangeListener; any other button id is ignored.
    switch (buttonView.getId()) {
      case R.id.radio_ballpark:
        MainActivity.pager.setCurrentItem(1);
        MainActivity.selectTab(this.activity, 1);
        break;
      case R.id.radio_competition:
        MainActivity.pager.setCurrentItem(2);
        MainActivity.selectTab(this.activity, 2);
        break;
      case R.id.radio_mine:
        MainActivity.pager.setCurrentItem(0);
        MainActivity.selectTab(this.activity, 0);
        break;
      case R.id.radio_more:
        MainActivity.pager.setCurrentItem(3);
        MainActivity.selectTab(this.activity, 3);
        break;
    }
  }
}
