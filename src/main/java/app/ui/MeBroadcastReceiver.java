/*
 * Receiver that turns a broadcast's three integer extras into a single message and sends it to the
 * fragment's handler, so the UI work runs on that handler's thread rather than in onReceive.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.zallenia.reee.fragment.MeFragment;

public final class MeBroadcastReceiver extends BroadcastReceiver {
    private final MeFragment meFragment;

    public MeBroadcastReceiver(MeFragment meFragment) {
        this.meFragment = meFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int isShowMsg = intent.getIntExtra("isshowmsg", 0);
        int suggestionCount = intent.getIntExtra("suggestion_count", 0);
        int myfansCount = intent.getIntExtra("myfans_count", 0);
        // The isshowmsg extra becomes the message's what code, suggestion_count arg1 and
        // myfans_count arg2; a missing extra becomes 0.
        Message msg = meFragment.handler.obtainMessage(isShowMsg, suggestionCount, myfansCount);
        meFragment.handler.sendMessage(msg);
    }
}
