/*
 * Takes each new HMS push token from Huawei, hands it to ProfileManager, then asks ProfileManager
 * to register it.
 */
package com.zallenia.reee.txPush;

import com.huawei.hms.push.HmsMessageService;

import app.push.thirdparty.ProfileManager;

public class HWHmsMessageService extends HmsMessageService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        ProfileManager.getInstance().setPushToken(token);
        ProfileManager.getInstance().registerPushToken();
    }
}
