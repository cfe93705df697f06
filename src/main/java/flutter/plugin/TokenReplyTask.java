package flutter.plugin;

/**
 * Runs on the main thread to hand a refreshed token back to the pending Flutter call, or an error
 * when the refresh failed (no token), then clears the stored result and the refreshing flag.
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
            if(null != token) {
                FlutterNativePlugin.getResult(plugin).success(token);
            } else {
                FlutterNativePlugin.getResult(plugin).error("RefreshToken", "刷新Token失败", null);
            }
        }
        // Cleared after replying so a second success can't reuse a finished result and a new
        // RefreshToken call is accepted again.
        FlutterNativePlugin.setResult(plugin, null);
        FlutterNativePlugin.setRefreshing(plugin, false);
    }
}
