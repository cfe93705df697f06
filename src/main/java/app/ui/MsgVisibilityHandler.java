/*
 * Ignores the message contents and applies the home fragment's showView flag to the message icon:
 * visible when true, gone otherwise. It runs on the handler's looper thread.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class MsgVisibilityHandler extends Handler {
    private final HomeFragment homeFragment;

    public MsgVisibilityHandler(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        HomeFragment.getMsgImage(this.homeFragment).setVisibility(HomeFragment.isShowView(this.homeFragment) ? View.VISIBLE : View.GONE);
    }
}
