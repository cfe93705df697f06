// Stand-in for Umeng push (old SDK): the device has no registration id, as there is no push server.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return "";
    }
}
