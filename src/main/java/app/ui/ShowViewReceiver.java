/*
 * When the timeline broadcast arrives, stores the intent's showView extra in HomeFragment, then
 * sends an empty message to its handler, which applies the flag to the message icon. A missing
 * extra reads as false.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShowViewReceiver extends BroadcastReceiver {
    private final HomeFragment homeFragment;

    public ShowViewReceiver(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        HomeFragment.setShowView(this.homeFragment, intent.getExtras()
                .getBoolean("showView"));
        this.homeFragment.handler.sendEmptyMessage(HomeFragment.getMsgType(this.homeFragment));
    }
}
