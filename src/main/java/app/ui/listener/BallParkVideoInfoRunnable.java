/*
 * Runnable that reopens a video from a saved request. It reads a JSON string from shared
 * preferences, parses it with Gson into GetVideoInfo and opens the full long-media player with
 * that object's fields.
 */
package app.ui.listener;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zallenia.reee.activity.BallParkPageActivity;
import com.zallenia.reee.model.GetVideoInfo;

import app.util.Navigator;
import app.util.SharedPrefs;

public class BallParkVideoInfoRunnable implements Runnable {
  public final BallParkPageActivity.PendingVideoCheckTask task;

  public BallParkVideoInfoRunnable(BallParkPageActivity.PendingVideoCheckTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    String videoInfoJson = SharedPrefs.getInstance().getString("sp_key_get_video_info");
    // When the stored value is missing or empty nothing happens, so no player is opened.
    if (!TextUtils.isEmpty(videoInfoJson)) {
      GetVideoInfo getVideoInfo = (new Gson()).fromJson(videoInfoJson, GetVideoInfo.class);
      // Every argument comes from the parsed object in order, except the trailing constant true.
      Navigator.openLongMediaPlayerFull(this.task.activity, getVideoInfo.getStadiumId(), getVideoInfo.getStadiumName(), getVideoInfo.getHalfCourtId(), getVideoInfo.getCgCode(), getVideoInfo.getCaCode(), getVideoInfo.getDay(), getVideoInfo.getType(), getVideoInfo.getStart(), true);
    }
  }
}
