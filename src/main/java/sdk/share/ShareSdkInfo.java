/*
 * Supplies a fixed name and id for this SDK. The app key sits in a static field shared by every
 * instance, so setAppKey changes it for all of them. buildKey passes this object to KeyGenerator.
 */
package sdk.share;

import android.content.Context;

import sdk.share.stats.key.KeyGenerator;

public class ShareSdkInfo implements SdkInfo {
    public static String appKey;

    public static void setAppKey(String appKey) {
        ShareSdkInfo.appKey = appKey;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    public String buildKey(Context context) {
        return KeyGenerator.generate(context, this);
    }

    @Override
    public String getSdkName() {
        return "SHARESDK";
    }

    @Override
    public int getSdkId() {
        return 60068;
    }
}
