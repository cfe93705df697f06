/*
 * Forwards each payment result code from the payment manager to the plugin's main-thread handler
 * as an IntReplyTask, which then replies to Flutter.
 */
package flutter.plugin;

import app.util.WeChatPayManager;

public class PayResultListener implements WeChatPayManager.PayCallback {

    public final FlutterNativePlugin plugin;

    public PayResultListener(FlutterNativePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onResult(int code) {
        plugin.mainHandler.post(new IntReplyTask(PayResultListener.this, code));
    }
}
