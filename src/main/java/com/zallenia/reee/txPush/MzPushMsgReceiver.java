/*
 * Handles Meizu push SDK callbacks, of which only registration status is acted on. Each push ID is
 * passed to ProfileManager as the push token and then registered, the same two steps
 * HWHmsMessageService uses for Huawei tokens. All other callbacks have empty bodies.
 */
package com.zallenia.reee.txPush;

import android.content.Context;
import android.util.Log;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import app.push.thirdparty.ProfileManager;

public class MzPushMsgReceiver extends MzPushMessageReceiver {
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // Logged at error level under ThirdPushTokenMgr. The ID is passed on even when it is null
        // or empty, since no check is made here.
        Log.e("ThirdPushTokenMgr","魅族 收到回调 registerStatus.getPushId()="+registerStatus.getPushId());
        ProfileManager.getInstance().setPushToken(registerStatus.getPushId());
        ProfileManager.getInstance().registerPushToken();
    }

    /**
     * Unregistering does not clear the token already given to ProfileManager.
     */
    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {

    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }
}
