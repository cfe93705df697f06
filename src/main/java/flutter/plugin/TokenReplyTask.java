package flutter.plugin;

/**
 * Runs on the main thread to hand a refreshed token back to the pending Flutter call, then clears
 * the stored result and the refreshing flag.
 */
public class TokenReplyTask implements Runnable {
    public final FlutterNativePlugin plugin;
    public final String token;

    public TokenReplyTask(FlutterNativePlugin plugin, String token) {
        this.plugin = plugin;
        this.token = token;
    }

    @Override
    public void run() {
        if(null != FlutterNativePlugin.getResult(plugin)) {
            FlutterNativePlugin.getResult(plugin).success(token);
        }
        // Cleared after replying so a second success can't reuse a finished result and a new
        // RefreshToken call is accepted again.
        FlutterNativePlugin.setResult(plugin, null);
        FlutterNativePlugin.setRefreshing(plugin, false);
    }
}
