/*
 * Keeps the main screen's four bottom radio tabs in step with the view pager. When a page is
 * selected it refreshes the upload button, checks only the radio for that page and tells the
 * activity which tab is now selected. Pages map as 0 mine, 1 ballpark, 2 competition and 3 more,
 * which is the reverse of the radio-to-page mapping in MainTabCheckListener. Scroll callbacks are
 * ignored.
 */
package app.ui.listener;

import androidx.viewpager.widget.ViewPager;

import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.fragment.MeFragment;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
  public final MainActivity activity;

  public MainPageChangeListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int which) {
    // The upload button is updated on every selection, before the branch for the tab; any index
    // outside 0 to 3 gets only this update.
    MainActivity.updateUploadButtonOf(activity);
    switch (which) {
      // Each case sets all four radios explicitly, so exactly one of them ends up checked.
      case 0:
        MainActivity.getMineRadio(activity).setChecked(true);
        MainActivity.getBallparkRadio(activity).setChecked(false);
        MainActivity.getCompetitionRadio(activity).setChecked(false);
        MainActivity.getMoreRadio(activity).setChecked(false);

        MainActivity.selectTab(activity, 0);
        break;
      case 1:
        MainActivity.getMineRadio(activity).setChecked(false);
        MainActivity.getBallparkRadio(activity).setChecked(true);
        MainActivity.getCompetitionRadio(activity).setChecked(false);
        MainActivity.getMoreRadio(activity).setChecked(false);

        MainActivity.selectTab(activity, 1);
        break;
      case 2:
        MainActivity.getMineRadio(activity).setChecked(false);
        MainActivity.getBallparkRadio(activity).setChecked(false);
        MainActivity.getCompetitionRadio(activity).setChecked(true);
        MainActivity.getMoreRadio(activity).setChecked(false);

        MainActivity.selectTab(activity, 2);
        break;
      case 3:
        MainActivity.getMineRadio(activity).setChecked(false);
        MainActivity.getBallparkRadio(activity).setChecked(false);
        MainActivity.getCompetitionRadio(activity).setChecked(false);
        MainActivity.getMoreRadio(activity).setChecked(true);
        // For the more tab, the fragment at the static pager's current item is cast to MeFragment,
        // so page 3 must hold a MeFragment. Its pay layout visibility is refreshed before the tab
        // is selected.
        int currentPosition = MainActivity.pager.getCurrentItem();
        ((MeFragment) MainActivity.getPagerAdapter(this.activity).getFragmentAt(currentPosition)).updatePayLayoutVisibility();
        MainActivity.selectTab(activity, 3);
        break;
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
