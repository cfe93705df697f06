/*
 * Reads the saved video info JSON from preferences, parses it with Gson into a GetVideoInfo and
 * opens the full-length player. The player is opened with the task's activity and the info's
 * stadium, court, code, day, type and start fields.
 */
package app.ui.listener;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.model.GetVideoInfo;

import app.util.Navigator;
import app.util.SharedPrefs;

/**
 * Goes on editing the saved clips: reopens the full-length video from the info saved in
 * preferences.
 */
public class CachedVideoInfoRunnable implements Runnable {
  public final MainActivity.LoadProjectAsyncTask task;

  public CachedVideoInfoRunnable(MainActivity.LoadProjectAsyncTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    String videoInfoJson = SharedPrefs.getInstance().getString("sp_key_get_video_info");
    // A missing or empty saved value means there is nothing to reopen, so nothing happens.
    if (!TextUtils.isEmpty(videoInfoJson)) {
      // Gson throws if the saved text is not valid JSON for GetVideoInfo, and nothing here catches
      // that.
      GetVideoInfo getVideoInfo = (new Gson()).fromJson(videoInfoJson, GetVideoInfo.class);
      Navigator.openLongMediaPlayerFull(task.activity, getVideoInfo.getStadiumId(), getVideoInfo.getStadiumName(), getVideoInfo.getHalfCourtId(), getVideoInfo.getCgCode(), getVideoInfo.getCaCode(), getVideoInfo.getDay(), getVideoInfo.getType(), getVideoInfo.getStart(), true);
    }
  }
}
