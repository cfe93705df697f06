// Stand-in for Tencent IM SDK v4: a vendor push token with its certificate id, for offline messages.
package com.tencent.imsdk;

public class TIMOfflinePushToken {

    private final long busiId;
    private final String token;

    public TIMOfflinePushToken(long busiId, String token) {
        this.busiId = busiId;
        this.token = token;
    }


    public String getToken() {
        return token;
    }
}
