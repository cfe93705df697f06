/*
 * Runs three steps in order: it deletes every draft, prepares the temp clip directory again, then
 * logs the saveDraft event with the task's activity.
 */
package app.ui.listener;

import java.util.HashMap;

import app.base.EditConstants;
import app.db.VideoDraftDao;
import app.util.AnalyticsEvents;
import app.util.ApkUtils;

import com.zallenia.reee.activity.MainActivity;

/**
 * Abandons the unsaved draft: drops all drafts, resets the temp directory and records the save
 * type as an abandoned edit.
 */
public class DiscardEditEventRunnable implements Runnable {
  public final MainActivity.LoadProjectAsyncTask task;

  public DiscardEditEventRunnable(MainActivity.LoadProjectAsyncTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    VideoDraftDao.deleteAllDrafts();
    ApkUtils.prepareDir(EditConstants.tempGetDir);
    // The double-brace map is an anonymous HashMap subclass that holds one entry.
    AnalyticsEvents.onEvent(task.activity, AnalyticsEvents.saveDraft, new HashMap<String, String>() {{
      put("保存类型", "放弃编辑");
    }});
  }
}
