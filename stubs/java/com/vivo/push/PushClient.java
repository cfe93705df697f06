// Stand-in for vivo push: turning push on answers through the listener with a failure and leaves no reg id, as there
// is no push server.
package com.vivo.push;

import android.content.Context;

public class PushClient {

    /** The state vivo answers with when the push service is unavailable. */
    private static final int STATE_NOT_SUPPORTED = 101;

    private static PushClient instance;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_NOT_SUPPORTED);
        }
    }

    public String getRegId() {
        return null;
    }
}
