// Stand-in for JPush: setting an alias answers through the callback with a failure, as there is no push server.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** The code JPush answers with when the SDK is not initialized. */
    private static final int ERROR_NOT_INITIALIZED = 6001;

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        if (callback != null) {
            // Answers at once with 6001; JPush answers later, after reaching its server.
            callback.gotResult(ERROR_NOT_INITIALIZED, alias, null);
        }
    }
}
