/*
 * Keeps one shared list of TRTC cloud listeners, created on first getInstance. removeListener
 * drops the first equal entry only, and removing a listener not in the list does nothing.
 */
package app.module.common.chat.call;

import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话事件监听的登记处；页面销毁时移除自己的监听
 */
public class TRTCCallbackManager {
    private static TRTCCallbackManager instance;

    public final List<TRTCCloudListener> listeners = new ArrayList<>();

    public static synchronized TRTCCallbackManager getInstance() {
        if (instance == null) {
            instance = new TRTCCallbackManager();
        }
        return instance;
    }

    public void removeListener(TRTCCloudListener listener) {
        listeners.remove(listener);
    }
}
