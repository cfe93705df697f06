/*
 * Runs on the main thread and passes a payment result code to the stored Flutter Result. It does
 * nothing if no Result is stored, and it leaves the Result in place.
 */
package flutter.plugin;

public class IntReplyTask implements Runnable {

    public final int code;
    public final PayResultListener listener;

    public IntReplyTask(PayResultListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        //微信支付返回回调
        if(null != FlutterNativePlugin.getResult(listener.plugin)) {
            FlutterNativePlugin.getResult(listener.plugin).success(code);
        }
    }
}
