/*
 * Handler that runs player-activity work for two message codes. Code 1 refreshes progress, and
 * code 2 clears the loading state and then opens the editor.
 */
package app.ui.listener;

import android.os.Handler;
import android.os.Message;

import com.zallenia.reee.activity.LongMediaPlayerNewActivity;

public class LongMediaPlayerHandler extends Handler {
  public final LongMediaPlayerNewActivity activity;

  public LongMediaPlayerHandler(LongMediaPlayerNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 1:
        LongMediaPlayerNewActivity.refreshProgress(this.activity);
        break;
      // Loading is switched off before the editor opens. Any other code matches no case and is
      // ignored.
      case 2:
        LongMediaPlayerNewActivity.setLoadingState(activity, false);
        LongMediaPlayerNewActivity.openEditorFor(activity);
    }
  }
}
