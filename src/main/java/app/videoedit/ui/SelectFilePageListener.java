/*
 * Keeps SelectFileActivity's tabs in step with its ViewPager: each page selection passes true to
 * setVideoSelected for page 0 and false otherwise, then refreshes the tabs. Scroll events are
 * ignored.
 */
package app.videoedit.ui;

import androidx.viewpager.widget.ViewPager;

import com.jaltetra.videoedit.SelectFileActivity;

public class SelectFilePageListener implements ViewPager.OnPageChangeListener {
  public final SelectFileActivity activity;

  public SelectFilePageListener(SelectFileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int arg0) {
  }

  @Override
  public void onPageScrolled(int arg0, float arg1, int arg2) {
  }

  @Override
  public void onPageSelected(int position) {
    SelectFileActivity.setVideoSelected(activity, position == 0 ? true : false);
    SelectFileActivity.refreshTabs(activity);
  }
}
