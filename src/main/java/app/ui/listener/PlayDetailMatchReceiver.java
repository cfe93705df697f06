/*
 * Broadcast receiver that reloads the play detail comments when the screen is in match mode.
 */
package app.ui.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zallenia.reee.activity.PlayDetailActivity;

public class PlayDetailMatchReceiver extends BroadcastReceiver {

    public final PlayDetailActivity activity;

    public PlayDetailMatchReceiver(PlayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PlayDetailActivity.getWhich(activity).equals("match")) {
            // Sets load type 0 (the pull handler's load-more uses 1) before reloading the
            // comments.
            PlayDetailActivity.setLoadType(activity, 0);
            PlayDetailActivity.reloadComments(activity);
        }
    }
}
