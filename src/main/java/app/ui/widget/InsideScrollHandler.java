/*
 * Clears edge flags on the scroll view as messages arrive: what 1 clears the at-top flag, what 2
 * the at-bottom flag, and other codes are ignored.
 */
package app.ui.widget;

import android.os.Handler;
import android.os.Message;

import com.zallenia.reee.view.InsideScrollView;

public class InsideScrollHandler extends Handler {

    private final InsideScrollView scrollView;

    public InsideScrollHandler(InsideScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                InsideScrollView.setAtTop(scrollView, false);
                break;
            case 2:
                InsideScrollView.setAtBottom(scrollView, false);
                break;
            default:
                break;
        }
    }
}
