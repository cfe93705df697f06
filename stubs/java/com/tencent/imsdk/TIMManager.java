// Stand-in for Tencent IM SDK v4: every request answers through its callback with "not logged in", and there are
// no conversations, as there is no IM server.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {

    /** The IM SDK's code for a request made before login. */
    private static final int ERR_SDK_NOT_LOGGED_IN = 6014;

    private static final TIMManager instance = new TIMManager();

    public static TIMManager getInstance() {
        return instance;
    }

    public void doForeground(TIMCallBack callBack) {
        notLoggedIn(callBack);
    }

    public void doBackground(TIMBackgroundParam param, TIMCallBack callBack) {
        notLoggedIn(callBack);
    }

    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack callBack) {
        notLoggedIn(callBack);
    }

    public List<TIMConversation> getConversationList() {
        return new ArrayList<>();
    }

    private static void notLoggedIn(TIMCallBack callBack) {
        if (callBack != null) {
            callBack.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
        }
    }
}
