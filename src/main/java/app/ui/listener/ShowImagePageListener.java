/*
 * Page listener for the image viewer that records the selected page and updates the page counter
 * text; scroll callbacks do nothing.
 */
package app.ui.listener;

import androidx.viewpager.widget.ViewPager;

import com.zallenia.reee.activity.ShowImageActivity;

public class ShowImagePageListener implements ViewPager.OnPageChangeListener {
  public final ShowImageActivity activity;

  public ShowImagePageListener(ShowImageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // The stored position is the index that RemoveImageRunnable later removes.
    ShowImageActivity.setCurrentPosition(activity, position);
    // The counter is one-based over the image-view count, so position 2 of 5 images shows 3/5.
    ShowImageActivity.getPageCountText(activity).setText("" + (position + 1) + "/" + ShowImageActivity.getImageViews(activity).size());
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
