/*
 * Handler that updates the fragment's badge views by message code: two codes only show or hide the
 * message indicator, one stores fresh counts from the message arguments and redraws every badge,
 * and one redraws the two count badges from counts already stored on the fragment.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zallenia.reee.fragment.MeFragment;

import app.util.SharedPrefs;

public final class MeMessageHandler extends Handler {
    private final MeFragment meFragment;

    public MeMessageHandler(MeFragment meFragment) {
        this.meFragment = meFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 10086) {
            meFragment.hasMsg.setVisibility(View.VISIBLE);
        } else if (msg.what == 10085) {
            meFragment.hasMsg.setVisibility(View.GONE);
        } else if (msg.what == 10084) {
            // The counts are kept on the fragment so that a later 10083 message can redraw the
            // badges without new data.
            meFragment.newMessageCount = msg.arg1;
            meFragment.mFeedback_count.setVisibility(meFragment.newMessageCount > 0 ? View.VISIBLE : View.GONE);
            meFragment.mFeedback_count.setText(String.valueOf(meFragment.newMessageCount));
            meFragment.newFeedbackCount = msg.arg2;
            meFragment.mMyNewFansRedTip.setVisibility(meFragment.newFeedbackCount > 0 ? View.VISIBLE : View.GONE);
            // The indicator is recomputed from three stored preference counts and shows only when
            // their sum is positive, e.g. 0 + 2 + 0 = 2 shows it.
            int sumvalue = SharedPrefs.getInstance().getInt("comment")
                    + SharedPrefs.getInstance().getInt("commend")
                    + SharedPrefs.getInstance().getInt("msgsystem");
            meFragment.hasMsg.setVisibility(sumvalue <= 0 ? View.GONE : View.VISIBLE);
        } else if (msg.what == 10083) {
            meFragment.mMyNewFansRedTip.setVisibility(meFragment.newFeedbackCount > 0 ? View.VISIBLE : View.GONE);
            meFragment.mFeedback_count.setVisibility(meFragment.newMessageCount > 0 ? View.VISIBLE : View.GONE);
            meFragment.mFeedback_count.setText(String.valueOf(meFragment.newMessageCount));
        }
    }
}
