/*
 * Runnable for throwing away a pending edit. It deletes every saved draft, resets the temporary
 * directory, then records a save-draft analytics event whose save type is marked as an abandoned
 * edit.
 */
package app.ui.listener;

import java.util.HashMap;

import app.base.EditConstants;
import app.db.VideoDraftDao;
import app.util.AnalyticsEvents;
import app.util.ApkUtils;

import com.zallenia.reee.activity.BallParkPageActivity;

public class BallParkStatsRunnable implements Runnable {
  public final BallParkPageActivity.PendingVideoCheckTask task;

  public BallParkStatsRunnable(BallParkPageActivity.PendingVideoCheckTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    VideoDraftDao.deleteAllDrafts();
    ApkUtils.prepareDir(EditConstants.tempGetDir);
    // The event data is a double-brace anonymous HashMap holding a single key/value pair.
    AnalyticsEvents.onEvent(task.activity, AnalyticsEvents.saveDraft, new HashMap<String, String>() {{
      put("保存类型", "放弃编辑");
    }});
  }
}
