// Stand-in for Meizu push: a registration status handed to MzPushMessageReceiver; none arrive, as there is no push server.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {

    private String pushId;

    /**
     * Always null in this stub, as nothing sets pushId; the library's status carries the
     * registered push id.
     */
    public String getPushId() {
        return pushId;
    }

}
