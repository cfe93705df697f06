/*
 * Removes the current image from the viewer's view list and URL list, refreshes the pager, and
 * closes the activity once no images remain.
 */
package app.ui.listener;

import com.zallenia.reee.activity.ShowImageActivity;

public class RemoveImageRunnable implements Runnable {
  public final ShowImageActivity activity;

  public RemoveImageRunnable(ShowImageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // With one image left the position is forced to 0, so the removal hits the only entry.
    if (ShowImageActivity.getImageViews(activity).size() == 1) {
      ShowImageActivity.setCurrentPosition(activity, 0);
    }
    ShowImageActivity.getImageViews(activity).remove(ShowImageActivity.getCurrentPosition(activity));
    // Both lists are trimmed at the same index, so their entries must stay aligned one to one.
    ShowImageActivity.getUrlList(activity).remove(ShowImageActivity.getCurrentPosition(activity));
    ShowImageActivity.refreshPager(activity);
    if (ShowImageActivity.getUrlList(activity).size() == 0) {
      activity.finish();
    }
  }
}
